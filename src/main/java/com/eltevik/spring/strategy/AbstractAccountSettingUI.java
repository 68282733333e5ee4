/*
 * Builds the account-binding rows of a settings screen, one SuperTextView each for phone, WeChat,
 * QQ and Sina Weibo, and wires each row's right icon to a bind, unbind or phone-change action.
 * Subclasses implement updateUI by calling the package-private execute methods in their own row
 * order. A bind or unbind click stores a new AbstractLoginBind in the shared bind field and
 * registers a toast-showing listener on it. That listener then forwards success to loginListener,
 * which callers replace through setOnListener so the screen can reload. Each row's look is fixed
 * from entity when its execute method runs, so updateUI must run again after entity changes.
 */
package com.eltevik.spring.strategy;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.allen.library.SuperTextView;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.account.ChangePhoneNumActivity;
import com.eltevik.spring.activities.account.PhoneBindingActivity;
import com.eltevik.spring.bean.BindInfoBean;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.PhoneNumbUtil;

public abstract class AbstractAccountSettingUI {

    private Dialog mLoginingDialog;
    private AbstractLoginBind bind;

    protected BindInfoBean entity;
    private SuperTextView[]  superTvs;

    /**
     * The default listener does nothing, so until setOnListener is called a successful bind,
     * unbind or phone change only shows a toast.
     */
    private AbstractLoginBind.LoginListener loginListener = new AbstractLoginBind.LoginListener() {
        @Override
        public void success() {

        }

        @Override
        public void faile(String message) {

        }
    };

    /**
     * Subclasses keep and index the same varargs array, and each of their updateUI methods reads
     * four entries, so callers must pass at least four views.
     */
    public AbstractAccountSettingUI(BindInfoBean entity, SuperTextView... superTextViews) {
        this.entity = entity;
        this.superTvs = superTextViews;
    }

    public abstract void updateUI();

    /**
     * An empty Weibo id means the account is not linked: the row shows the plain label and a bind
     * icon that starts Weibo authorization through goBind. When linked, the account name is
     * appended to the label. The unbind icon is set only when the current login type is not "0",
     * the same type code this row passes to unBind.
     */
    void executeSina(SuperTextView sinaIv) {
        if (TextUtils.isEmpty(entity.getfSinaWeiboId())) {
//            未绑定
            sinaIv.setLeftString("新浪微博");
            sinaIv.setLeftIcon(R.drawable.login_account_binding_4);
            sinaIv.setRightIcon(R.drawable.personal_set_up_binding);
            // Each click creates a new WeiboBind and replaces bind, which goBind then uses.
            sinaIv.getRightIconIV().setOnClickListener(view -> {
                bind = new WeiboBind();
                goBind();
            });
        } else {
            sinaIv.setLeftIcon(R.drawable.login_account_binding_4);
            sinaIv.setLeftString(getSpanned("新浪微博", entity.getfSinaWeiboName()));
            if (!"0".equals(LoginUserUtil.getLoginUser().getLoginType())) {
                sinaIv.setRightIcon(R.drawable.personal_set_up_relieve);
                sinaIv.getRightIconIV().setOnClickListener(view -> {
                    bind = new WeiboBind();
                    showDialogUnBind(entity.getfSinaWeiboId(), "0");
                });
            }
        }
    }


    /**
     * With a stored phone number the label shows the formatted number, and the replace icon opens
     * ChangePhoneNumActivity. Otherwise the bind icon opens PhoneBindingActivity. In every branch
     * only Activity.RESULT_OK reaches loginListener.success.
     */
    void executePhone(SuperTextView phoneIv) {
        phoneIv.setLeftIcon(R.drawable.login_account_binding_1);
        String fPhone = entity.getFPhone();
        String fPhone1 = entity.getFPhone();
        if (!TextUtils.isEmpty(fPhone)) {
            phoneIv.setLeftString(getSpanned("登录手机号 ", PhoneNumbUtil.getStringphone(fPhone).toString()));
            phoneIv.setRightIcon(R.drawable.personal_set_up_replace);
            phoneIv.getRightIconIV().setOnClickListener(view -> ChangePhoneNumActivity.openForResult((result, intent) -> {
                if (result == Activity.RESULT_OK) {
                    loginListener.success();
                }
            }));
        } else if (!TextUtils.isEmpty(fPhone1)) {
            phoneIv.setLeftString(getSpanned("非登录手机 ", PhoneNumbUtil.getStringphone(fPhone1).toString()));
            phoneIv.setRightIcon(R.drawable.personal_set_up_replace);
            phoneIv.getRightIconIV().setOnClickListener(view -> ChangePhoneNumActivity.openForResult((result, intent) -> {
                if (result == Activity.RESULT_OK) {
                    loginListener.success();
                }
            }));
        } else {
            phoneIv.setLeftString("手机绑定");
            phoneIv.setRightIcon(R.drawable.personal_set_up_binding);
            phoneIv.getRightIconIV().setOnClickListener(view -> PhoneBindingActivity.openForResult((result, intent) -> {
                if (result == Activity.RESULT_OK) {
                    loginListener.success();
                }
            }));
        }

    }

    /**
     * Works like executeSina, keyed on the QQ id. The unbind icon is set only when the login type
     * is not "1", the code this row passes to unBind.
     */
    void executeQQ(SuperTextView qq) {
        if (TextUtils.isEmpty(entity.getFQqId())) {
            qq.setLeftString("腾讯QQ");
            qq.setLeftIcon(R.drawable.login_account_binding_3);
            qq.setRightIcon(R.drawable.personal_set_up_binding);
            qq.getRightIconIV().setOnClickListener(view -> {
                bind = new QQLoginBind();
                goBind();
            });
        } else {
            qq.setLeftString(getSpanned("腾讯QQ  ", entity.getFQqName()));
            qq.setLeftIcon(R.drawable.login_account_binding_3);
            if (!LoginUserUtil.getLoginUser().getLoginType().equals("1")) {
                qq.setRightIcon(R.drawable.personal_set_up_relieve);
                qq.getRightIconIV().setOnClickListener(view -> {
                    bind = new QQLoginBind();
                    showDialogUnBind(entity.getFQqId(), "1");
                });
            }
        }
    }


    /**
     * The name is concatenated into the HTML as it is. For example, desc "QQ" and name "Tom" give
     * "QQ" followed by " Tom" in small grey text, and a null name is rendered as the text null.
     */
    private Spanned getSpanned(String desc, String name) {
        return Html.fromHtml(desc + "<center><font color='#8e8e93'><small> " + name + "</small></font></center>");
    }

    /**
     * The listener is registered before init and bind because results come back through Umeng
     * callbacks and submitData, which report to whatever listener is set when they fire. init must
     * precede bind because subclasses create their strategy and context there.
     */
    private void goBind() {
        bind.registerListener(new AbstractLoginBind.LoginListener() {
            @Override
            public void success() {
                ToastUtils.showCustomeShortToast("绑定成功");
                loginListener.success();
            }

            @Override
            public void faile(String message) {
                ToastUtils.showCustomeShortToast(message);
            }
        });
        bind.init(ActivityUtils.getTopActivity());
        bind.bind();
    }

    /**
     * Works like executeSina, keyed on the WeChat union id. The unbind icon is set only when the
     * login type is not "3", the code this row passes to unBind.
     */
    void executeWechat(SuperTextView wechat) {
        if (TextUtils.isEmpty(entity.getfWechatUnionId())) {
            wechat.setLeftString("腾讯微信");
            wechat.setLeftIcon(R.drawable.login_account_binding_2);
            wechat.setRightIcon(R.drawable.personal_set_up_binding);
            wechat.getRightIconIV().setOnClickListener(view -> {
                bind = new WeichatBind();
                goBind();
            });
        } else {
            wechat.setLeftString(getSpanned("腾讯微信 ", entity.getfWechatName()));
            wechat.setLeftIcon(R.drawable.login_account_binding_2);
            if (!LoginUserUtil.getLoginUser().getLoginType().equals("3")) {
                wechat.setRightIcon(R.drawable.personal_set_up_relieve);
                wechat.getRightIconIV().setOnClickListener(view -> {
                    bind = new WeichatBind();
                    showDialogUnBind(entity.getfWechatUnionId(), "3");
                });
            }
        }

    }

    /**
     * The listener is registered at once, but init and the unbind request run only after the user
     * confirms the dialog. Cancelling leaves bind with a listener and sends no request.
     */
    private void showDialogUnBind(String thirdpartyid, String thirdpartytype) {
        bind.registerListener(new AbstractLoginBind.LoginListener() {
            @Override
            public void success() {
                ToastUtils.showCustomeShortToast("解绑成功");
                loginListener.success();
            }

            @Override
            public void faile(String message) {
                ToastUtils.showCustomeShortToast(message);
            }
        });
        DialogUtil.commonDialogCancelYseListener(ActivityUtils.getTopActivity(), "确定要解除绑定吗？", () -> {
            bind.init(ActivityUtils.getTopActivity());
            bind.unBind(thirdpartyid, thirdpartytype);
        });
    }

    /**
     * The inner listeners read this field when they fire, so a replacement also applies to bind or
     * unbind results still pending.
     */
    public void setOnListener(AbstractLoginBind.LoginListener loginListener) {
        this.loginListener = loginListener;
    }
}
