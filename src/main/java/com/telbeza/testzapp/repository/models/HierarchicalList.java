/*
 * A parcelable tree node for the study index, passed between fragments in argument bundles. The
 * parcel constructor reads the fields in the same order that writeToParcel writes them. Child
 * entries are rebuilt through CREATOR, so a whole subtree travels in one parcel.
 */
package com.telbeza.testzapp.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A titled node of the study index. It holds one of: child entries (another list), the question
 * ids of a quiz, or the url of a topic.
 */
public class HierarchicalList implements Parcelable {

    private final String title;
    private final ArrayList<HierarchicalList> entries;
    private final ArrayList<Integer> questions;
    private final String topicUrl;

    public HierarchicalList(String title, ArrayList<HierarchicalList> entries, ArrayList<Integer> questions, String topicUrl) {
        this.title = title;
        this.entries = entries;
        this.questions = questions;
        this.topicUrl = topicUrl;
    }

    /**
     * Must read in the exact order of writeToParcel: title, entries, questions, topicUrl. Any
     * other order would misread every later field.
     */
    protected HierarchicalList(Parcel in) {
        title = in.readString();
        entries = in.createTypedArrayList(CREATOR);
        questions = (ArrayList<Integer>) in.readSerializable();
        topicUrl = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<HierarchicalList> getEntries() {
        return entries;
    }

    public ArrayList<Integer> getQuestions() {
        return questions;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    @Override
    public String toString() {
        // The list rows show the title.
        return title;
    }

    /**
     * The index fragment tells an entry's kind by which of entries, questions and topicUrl is
     * non-null, so these writes must carry a null field through as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(entries);
        dest.writeSerializable(questions);
        dest.writeString(topicUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HierarchicalList> CREATOR = new Creator<HierarchicalList>() {
        @Override
        public HierarchicalList createFromParcel(Parcel in) {
            return new HierarchicalList(in);
        }

        @Override
        public HierarchicalList[] newArray(int size) {
            return new HierarchicalList[size];
        }
    };
}
