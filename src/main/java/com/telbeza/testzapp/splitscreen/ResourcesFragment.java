/*
 * Shows the resources as a hierarchical list through HierarchicalListFragment and, on a fresh
 * start, asks the host to open the first entry's topic.
 */
package com.telbeza.testzapp.splitscreen;

import android.os.Bundle;
import android.view.View;

import com.telbeza.testzapp.repository.models.HierarchicalList;

/**
 * The resources list: its topics as an index list, the first of them shown at once.
 */
public class ResourcesFragment extends HierarchicalListFragment {

    public static ResourcesFragment newInstance(HierarchicalList resources, ISplitScreen host) {
        return withList(new ResourcesFragment(), resources, host);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only on first creation, not when restored from saved state, and only if the list
        // has an entry; an empty list opens nothing.
        if (savedInstanceState == null && !getList().getEntries().isEmpty()) {
            HierarchicalList first = getList().getEntries().get(0);
            host.launchFirstResourceTopicFragment(null, first.getTopicUrl(), first.getTitle(), null);
        }
    }
}
