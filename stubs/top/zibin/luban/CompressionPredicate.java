// Stand-in for Luban's top.zibin.luban.CompressionPredicate (library not served).
package top.zibin.luban;

/**
 * Decides per source path whether Luban compresses it; false hands the original file back.
 */
public interface CompressionPredicate {

    boolean apply(String path);
}
