/*
 * Shows one level of the study index as a list of titles and hands a tapped entry to the host,
 * which places the next screen. The list travels in the arguments bundle as a parcel, while the
 * host is set directly on the fragment.
 */
package com.telbeza.testzapp.splitscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.fragments.BaseFragment;
import com.telbeza.testzapp.repository.models.HierarchicalList;

/**
 * The index list: one row per entry of a hierarchical list. A row opens what its entry holds: a
 * child list, a question list (on the left, over this list) or a topic.
 */
public class HierarchicalListFragment extends BaseFragment {

    static final String ARG_LIST = "hierarchicallist";

    public static HierarchicalListFragment newInstance(HierarchicalList list, ISplitScreen host) {
        return withList(new HierarchicalListFragment(), list, host);
    }

    /**
     * Generic so that subclasses can be built with the same argument layout and still get their
     * own type back.
     */
    static <T extends HierarchicalListFragment> T withList(T fragment, HierarchicalList list, ISplitScreen host) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_LIST, list);
        fragment.setArguments(args);
        fragment.host = host;
        return fragment;
    }

    HierarchicalList getList() {
        return getArguments().getParcelable(ARG_LIST);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_hierarchical_list, container, false);
        // ArrayAdapter shows each entry's toString, which is its title, and the rows follow the
        // order of getEntries.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getList().getEntries()));
        listView.setOnItemClickListener((parent, view, position, id) -> open(getList().getEntries().get(position)));
        return listView;
    }

    /**
     * Checks the fields in a fixed order, so an entry with children opens as a list even if it
     * also has questions or a url. An entry with none of them does nothing. The quiz is passed as
     * null, so the question list shows this entry's title.
     */
    private void open(HierarchicalList entry) {
        if (entry.getEntries() != null) {
            host.launchHierarchicalListFragment(entry);
        } else if (entry.getQuestions() != null) {
            host.launchQuestionListFragmentLeftSide(null, entry.getQuestions(), entry.getTitle());
        } else if (entry.getTopicUrl() != null) {
            host.launchTopicFragment(null, entry.getTopicUrl(), entry.getTitle(), null);
        }
    }
}
