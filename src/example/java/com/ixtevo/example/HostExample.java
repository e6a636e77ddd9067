package com.ixtevo.example;

import com.ixtevo.dam.MediaUploadJob;
import com.ixtevo.toolbox.bean.TagValue;
import com.ixtevo.toolbox.provider.impl.tag.KTagGalleryDataProvider;

import java.util.Map;
import java.util.TreeMap;

/**
 * Does the CMS's part: runs the media upload job once, or prints the data of a gallery tag.
 */
public class HostExample {

    public static void main(String[] args) {
        if (args.length == 1 && "job".equals(args[0])) {
            new MediaUploadJob().perform();
        } else if (args.length == 2 && "tag".equals(args[0])) {
            Map<String, String> data = new TreeMap<>();
            new KTagGalleryDataProvider().populateData(data, new TagValue(args[1]));
            data.forEach((key, value) -> System.out.println(key + "=" + value));
        } else {
            System.err.println("Usage : job | tag '<tag>'");
        }
    }
}
