package com.raldavex.bubblealertlib;

/**
 * The interface Fragment communication.
 */
public interface OnFragmentInteractionListener {

    /**
     * On fragment interaction.
     *
     * @param identifier    fragment identification tag , to identify the fragment.
     * @param dataToBeSent data to be sent to target fragment
     */
    void onFragmentInteraction(String identifier, Object dataToBeSent);

}
