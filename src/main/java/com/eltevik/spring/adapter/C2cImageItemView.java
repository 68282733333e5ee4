/*
 * Delegate that claims image messages that have not been revoked and renders them with the
 * item_c2c_image layout. Each bind sets up the shared top area through LiveChatItemUtil and loads
 * the thumbnail into the image view with rounded corners. A tap previews the large image, and a
 * long press posts an ImageViewClick event carrying the row position on EventBus.
 */
package com.eltevik.spring.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.ImageViewClick;
import com.eltevik.spring.bean.PersonLetter;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.GlideRoundTransform;
import com.eltevik.spring.utils.tool.ImageUtils;
import com.eltevik.spring.utils.tool.LiveChatItemUtil;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import java8.util.Optional;

import org.greenrobot.eventbus.EventBus;

public class C2cImageItemView implements ItemViewDelegate<PersonLetter> {

    private final Activity context;
    /**
     * The same list the adapter holds; LiveChatItemUtil.initTopView reads it along with each
     * position.
     */
    private final List<PersonLetter> messages;

    public C2cImageItemView(Activity context, List<PersonLetter> datas) {
        this.context = context;
        messages = datas;
    }

    @Override
    public boolean isForViewType(PersonLetter item, int position) {
        //图片消息且没有被撤回
        return (item.getType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) && !item.isHasRevoke();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_c2c_image;
    }

    @Override
    public void convert(ViewHolder holder, PersonLetter personLetter, int position) {
        LiveChatItemUtil.initTopView(holder, personLetter, position, messages);

        ArrayList<V2TIMImageElem.V2TIMImage> imgList = personLetter.getImgList();
        // Only the thumbnail-type entry is drawn (see loadImage); other sizes are skipped here.
        for (V2TIMImageElem.V2TIMImage image : imgList) {
            loadImage(image, holder);
        }

        holder.getView(R.id.iv_c2c_img).setOnClickListener(v -> {
            // Each large-type entry opens a preview; if the message has none, the tap does
            // nothing.
            for (V2TIMImageElem.V2TIMImage image : imgList) {
                if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_LARGE) {
                    scaleImage(image);
                }
            }
        });

        holder.getView(R.id.iv_c2c_img).setOnLongClickListener(v -> {
            EventBus.getDefault().post(new ImageViewClick(position));
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    /**
     * 查看大图
     */
    private void scaleImage(V2TIMImageElem.V2TIMImage image) {
        String url = image.getUrl();
        // A null URL skips the preview; otherwise the previewer opens a one-image array at index
        // 0.
        Optional.ofNullable(url).ifPresent(s -> ImageUtils.preview(new String[]{url}, context, 0));

    }


    /**
     * 把图片小图加载到ImageView
     */
    private void loadImage(V2TIMImageElem.V2TIMImage image, ViewHolder holder) {

        if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB && context != null) {
            LoadImageUtils.loadTransform((ImageView) holder.getView(R.id.iv_c2c_img), image.getUrl(), new GlideRoundTransform(10), R.drawable.placehold_picture);
        }

    }

}
