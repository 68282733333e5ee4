/*
 * Requests more list data, either for a given page (deprecated) or with no argument.
 */
package com.eltevik.spring.interfaces;

public interface LoadListDataInterface {
    @Deprecated
    void loadMoreData(int page);
    void loadMoreData();
}
