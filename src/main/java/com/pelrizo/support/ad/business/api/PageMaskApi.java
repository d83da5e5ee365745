package com.pelrizo.support.ad.business.api;

import com.pelrizo.support.ad.business.model.PageMaskModel;
import com.pelrizo.support.data.ApiConfig;

import h.a0.c;
import h.a0.e_2;
import h.a0.o;
import h.d_2;

@ApiConfig(releaseUrl = "https://api.example/", testUrl = "https://api-test.example/")
public interface PageMaskApi {
    /**
     * The single argument is passed as a string labelled "timestamp".
     */
    @e_2
    @o("common/pageMask")
    d_2<PageMaskModel> fetchPageMask(@c("timestamp") String timestamp);
}
