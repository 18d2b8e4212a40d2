/*
 * Models a producing company with a pid, a title and images, exposed as a LogoItem whose id is the
 * pid parsed as a long through QueryStrings.parseLong.
 */
package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.interfaces.LogoItem;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.util.QueryStrings;

public class QuadezoCompanyProducer implements LogoItem {

    @Key("Pid")
    public String pid;

    @Key("Images")
    public QuadezoImages images;

    @Key("Title")
    public String title;

    @Override
    public long getId() {
        return QueryStrings.parseLong(pid);
    }

    @Override
    public String getLogoImageUrl() {
        // Uses the ICON image's URL first and the LOGO image's URL second; with no images block,
        // or neither image present, it returns null.
        if (images != null) {
            if (images.getImage(ImageType.ICON) != null) {
                return images.getImage(ImageType.ICON).url;
            } else if (images.getImage(ImageType.LOGO) != null) {
                return images.getImage(ImageType.LOGO).url;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "QuadezoCompanyProducer{" +
                "pid='" + pid + '\'' +
                ", images=" + images +
                ", title='" + title + '\'' +
                '}';
    }
}
