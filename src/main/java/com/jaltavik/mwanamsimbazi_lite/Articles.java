/*
 * Carries one news item as eleven strings and lets it cross between activities as a Parcelable.
 * writeToParcel and the Parcel constructor must use the same field order, since a parcel holds the
 * strings by position only.
 */
package com.jaltavik.mwanamsimbazi_lite;

import android.os.Parcel;
import android.os.Parcelable;

public class Articles implements Parcelable {
    public String id = "";
    public String author = "";
    public String title = "";
    public String content = "";
    public String section = "";
    public String imageLink = "";
    public String time = "";
    public String pubdate = "";
    public String comment = "";
    public String view = "";
    public String share = "";

    /**
     * Stores each argument as given, so a null argument replaces the empty-string default.
     */
    public Articles(String id, String author, String title, String content, String section, String imageLink, String time, String pubdate, String comment, String view, String share) {
        this.id = id;
        this.author = author;
        this.title = title;
        this.content = content;
        this.section = section;
        this.imageLink = imageLink;
        this.time = time;
        this.pubdate = pubdate;
        this.comment = comment;
        this.view = view;
        this.share = share;
    }

    protected Articles(Parcel in) {
        // Reads the eleven strings in the order writeToParcel writes them and passes them to the
        // main constructor. Reordering either side swaps fields with no error; for example, a
        // title could land in author.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public static final Creator<Articles> CREATOR = new Creator<Articles>() {
        @Override
        public Articles createFromParcel(Parcel in) {
            return new Articles(in);
        }

        @Override
        public Articles[] newArray(int size) {
            return new Articles[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The eleven writes follow the constructor's parameter order, which the Parcel constructor
        // relies on.
        dest.writeString(id);
        dest.writeString(author);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(section);
        dest.writeString(imageLink);
        dest.writeString(time);
        dest.writeString(pubdate);
        dest.writeString(comment);
        dest.writeString(view);
        dest.writeString(share);
    }

    public String getAuthor() {
        return author;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getTime() {
        return time;
    }

    public String getPubdate() {
        return pubdate;
    }
}
