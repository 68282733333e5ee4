/*
 * Turns a response holding topics into a response holding event entries. apply copies everything
 * except the data into a new response. transfromData wraps each topic in an EventEntity with
 * object type 0.
 */
package com.eltevik.spring.transform;

import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.EventEntity;
import com.eltevik.spring.bean.TopicEntity;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import java8.util.Optional;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class TopicTransform implements Function<CommonResonseBean<List<TopicEntity>>, CommonResonseBean<List<EventEntity>>> {

    public List<EventEntity> transfromData(List<TopicEntity> topicEntityList){
        // A null list gives an empty list, not null.
        return Optional.ofNullable(topicEntityList).stream()
          .flatMap(item-> StreamSupport.stream(item))  //拆分数据
          .map(ite->{
              // parseObj runs on each topic before it is wrapped, so the topic is already parsed
              // when the event reaches its consumer.
              ite.parseObj();
              EventEntity eventEntity= new EventEntity();
              eventEntity.setTopicItemBean(ite);
              eventEntity.setObjType(0);
              return eventEntity;
          }).collect(Collectors.toList());

    }

    @Override
    public CommonResonseBean<List<EventEntity>> apply(CommonResonseBean<List<TopicEntity>> listCommonResonseBean) throws Exception {
        CommonResonseBean<List<EventEntity>> responseBean = CommonResonseBean.clonePropertyExcludeData(listCommonResonseBean);
        List<EventEntity>  data = transfromData(listCommonResonseBean.getData());
        responseBean.setData(data);
        return responseBean;
    }
}
