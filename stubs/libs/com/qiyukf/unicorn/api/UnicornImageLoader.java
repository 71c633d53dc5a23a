// Stand-in for com.qiyukf.unicorn.api.UnicornImageLoader (Qiyu customer service SDK, which no registry
// serves): the image loader handed to Unicorn.init. The stand-in shows no images, so it calls no
// member of it.
package com.qiyukf.unicorn.api;

public interface UnicornImageLoader {
}
