/*
 * Shows one topic page: its title, and its URL loaded in a WebView with the anchor appended as a
 * fragment. The two icons hand opening and closing of the index list to the host. The host later
 * calls showOpenIndexListIcon or hideOpenIndexListIcon to match the list's state.
 */
package com.telbeza.testzapp.splitscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.fragments.BaseFragment;

/**
 * Shows one topic page, at its anchor when given, with icons to collapse and reopen the index list.
 */
public class TopicFragment extends BaseFragment {

    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";
    private static final String ARG_ANCHOR = "anchor";

    private View openIndexListIcon;

    public static TopicFragment newInstance(String url, String title, String anchor, String targetId, ISplitScreen host) {
        TopicFragment fragment = new TopicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_ANCHOR, anchor);
        fragment.setArguments(args);
        // The host is kept on this instance only, not in the arguments Bundle, so it is not among
        // what the system restores from arguments.
        fragment.host = host;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic, container, false);
        ((TextView) view.findViewById(R.id.topic_title)).setText(getArguments().getString(ARG_TITLE));
        String url = getArguments().getString(ARG_URL);
        String anchor = getArguments().getString(ARG_ANCHOR);
        ((WebView) view.findViewById(R.id.topic_web_view)).loadUrl(anchor == null ? url : url + "#" + anchor);

        openIndexListIcon = view.findViewById(R.id.open_index_list);
        openIndexListIcon.setOnClickListener(v -> host.openIndexList());
        view.findViewById(R.id.close_index_list).setOnClickListener(v -> host.closeIndexList());
        return view;
    }

    /**
     * The index list is collapsed: offer to reopen it.
     */
    public void showOpenIndexListIcon() {
        // Callable only after onCreateView has assigned openIndexListIcon; before that the field
        // is null.
        openIndexListIcon.setVisibility(View.VISIBLE);
    }

    public void hideOpenIndexListIcon() {
        openIndexListIcon.setVisibility(View.GONE);
    }
}
