/*
 * Copies the album's name onto every sound in an album detail response; meant as an RxJava map
 * step, it returns the same response object.
 */
package com.eltevik.spring.transform;

import com.eltevik.spring.bean.AlbumDetailBean;
import com.eltevik.spring.bean.AlbuminfoBean;
import com.eltevik.spring.bean.CommonResonseBean;

import io.reactivex.rxjava3.functions.Function;

import java8.util.Optional;
import java8.util.stream.StreamSupport;

public class SoundSetAlbumNameFunction implements Function<CommonResonseBean<AlbumDetailBean>,CommonResonseBean<AlbumDetailBean>> {


    @Override
    public CommonResonseBean<AlbumDetailBean> apply(CommonResonseBean<AlbumDetailBean> responseBean) throws Exception {
        // Optional.of fails on a null response, while null data or a null sound list just gives an
        // empty stream and no change.
        Optional.of(responseBean)
            .map(CommonResonseBean::getData)
            .map(AlbumDetailBean::getSounds)
                .stream()
                .flatMap(StreamSupport::stream)
                .forEach(ite->{
                    // Album info is read again for each sound; when it is null, the sounds keep
                    // their current album name.
                    AlbuminfoBean  albuminfoBean= responseBean.getData().getAlbuminfo();
                    if(albuminfoBean!=null)
                    ite.setfAlbumName(albuminfoBean.getFName());
                });
        return responseBean;
    }
}
