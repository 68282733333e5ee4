package com.eltevik.spring.adapters.gosnAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.eltevik.spring.bean.EventEntity;
import com.eltevik.spring.bean.SoundBean;
import com.eltevik.spring.bean.TopicEntity;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Reads an entry of the follow feed. Its "obj" is either a topic (an object) or the sounds a host
 * published (an array); the first goes to topicItemBean, the second to soundBeans. The other
 * fields are read as usual.
 */
public class EventEntityGsonAdapter implements JsonDeserializer<EventEntity> {

    /**
     * A Gson without this adapter, so reading the plain fields does not come back here.
     */
    private final Gson mGson = new Gson();

    @Override
    public EventEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        EventEntity entity = mGson.fromJson(object, EventEntity.class);
        JsonElement obj = object.get("obj");
        if (obj != null && obj.isJsonArray()) {
            List<SoundBean> sounds = mGson.fromJson(obj, new TypeToken<List<SoundBean>>() {
            }.getType());
            entity.setSoundBeans(sounds);
        } else if (obj != null && obj.isJsonObject()) {
            entity.setTopicItemBean(mGson.fromJson(obj, TopicEntity.class));
        }
        return entity;
    }
}
