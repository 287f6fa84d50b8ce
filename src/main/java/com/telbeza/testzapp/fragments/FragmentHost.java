package com.telbeza.testzapp.fragments;

import com.telbeza.testzapp.repository.SkyscapeTitleAPI;

/**
 * The activity hosting the study fragments; it hands them the connected title.
 */
public interface FragmentHost {

    /**
     * Null while the title service is not connected.
     */
    SkyscapeTitleAPI getTitleManager();
}
