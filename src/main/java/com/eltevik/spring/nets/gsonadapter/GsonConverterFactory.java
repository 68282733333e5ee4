/*
 * Turns Retrofit response bodies into objects through a copy of the given Gson that has two extra
 * adapters, one for fastjson JSONObject and one for JSONArray. responseBodyConverter looks up the
 * adapter for the declared return type and wraps it in ResponseConverter, which reads exactly one
 * JSON document and then closes the body. Wherever a fastjson type appears, FastJsonAdapter reads
 * that value as a Gson tree and gives its text to fastjson.
 */
package com.eltevik.spring.nets.gsonadapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads response bodies with Gson. Some answers carry their data as fastjson JSONObject or
 * JSONArray (the recommend page, search results); those parts are handed to fastjson as they are,
 * so numbers and nesting stay as the server sent them.
 */
public final class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * A null Gson throws at once; otherwise newBuilder copies its settings, so the caller's own
     * instance never gets the two adapters.
     */
    public static GsonConverterFactory create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactory(gson.newBuilder()
                .registerTypeAdapter(JSONObject.class, new FastJsonAdapter<>(false))
                .registerTypeAdapter(JSONArray.class, new FastJsonAdapter<>(true))
                .create());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A field typed JSONObject or JSONArray anywhere inside the declared type is read by the
        // matching FastJsonAdapter registered in create.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseConverter<>(gson, adapter);
    }

    private static final class ResponseConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        ResponseConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            JsonReader reader = gson.newJsonReader(value.charStream());
            try {
                T result = adapter.read(reader);
                // Text left after the first value, such as a second object in "{}{}", fails the
                // call instead of being dropped.
                if (reader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonIOException("JSON document was not fully consumed.");
                }
                return result;
            } finally {
                // The body is closed in finally, so it is released on success and on a read error
                // alike.
                value.close();
            }
        }
    }

    /**
     * Passes a JSON object or array through to fastjson.
     */
    private static final class FastJsonAdapter<J extends JSON> extends TypeAdapter<J> {
        /**
         * True for the JSONArray adapter and false for the JSONObject one; it picks the fastjson
         * parser in read.
         */
        private final boolean array;

        FastJsonAdapter(boolean array) {
            this.array = array;
        }

        @Override
        public void write(JsonWriter out, J value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.jsonValue(value.toJSONString());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public J read(JsonReader in) throws IOException {
            // parseReader consumes the whole value at the reader's position, so the outer reader
            // continues after it; a JSON null gives null, not an empty fastjson object.
            JsonElement element = JsonParser.parseReader(in);
            if (element.isJsonNull()) {
                return null;
            }
            return (J) (array ? JSON.parseArray(element.toString()) : JSON.parseObject(element.toString()));
        }
    }
}
