package com.galbeto.dateles.data.api;

/**
 * The Retrofit converter of the API: fastjson, reading each reply into its full generic type
 * (e.g. ResultData&lt;List&lt;LikeItemData&gt;&gt;).
 */
public class Retrofit2ConverterFactory extends com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory {
}
