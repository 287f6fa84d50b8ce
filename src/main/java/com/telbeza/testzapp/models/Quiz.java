/*
 * Parcelable holder of a quiz name, so it can travel in an Intent or Bundle. The name is the only
 * value written to and read from the parcel.
 */
package com.telbeza.testzapp.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A quiz the user made, handed to the study screen; its name titles the quiz's question list.
 */
public class Quiz implements Parcelable {

    private final String name;

    public Quiz(String name) {
        this.name = name;
    }

    /**
     * Reads the name back in the order writeToParcel wrote it; a null name comes back as null.
     */
    protected Quiz(Parcel in) {
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors, so no content flags are set.
        return 0;
    }

    public static final Creator<Quiz> CREATOR = new Creator<Quiz>() {
        @Override
        public Quiz createFromParcel(Parcel in) {
            return new Quiz(in);
        }

        @Override
        public Quiz[] newArray(int size) {
            return new Quiz[size];
        }
    };
}
