/*
 * Envelope of an advert host reply: an ok flag, a tips string and a Data payload whose keys differ
 * by call.
 */
package com.ai.qibo.advert.model;

import java.util.List;

public class NewAdResultDao {
    private boolean ok;
    private String tips;
    private Data data;

    public boolean isOk() { return ok; }
    public void setOk(boolean ok) { this.ok = ok; }
    public String getTips() { return tips; }
    public void setTips(String tips) { this.tips = tips; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    /** The advert host's payload; each call fills only the keys it needs. */
    public static class Data {
        /**
         * Raw List; the stored config is later parsed by AdvertUtil as TypeAdvert entries, each a
         * type number with its AdvertsDo list.
         */
        private List typeAdverts;
        private String url;
        private String code;
        private String desc;
        /**
         * Fields a call does not fill stay null after parsing.
         */
        private String imageUrl;

        public List getTypeAdverts() { return typeAdverts; }
        public void setTypeAdverts(List typeAdverts) { this.typeAdverts = typeAdverts; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getDesc() { return desc; }
        public void setDesc(String desc) { this.desc = desc; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    }
}
