/*
 * View that receives personal-centre data on load, or an error message.
 */
package com.pelmevo.gamesdk.mvp.view;

import com.pelmevo.gamesdk.bean.PersonCentre;

public interface PersonCentreView extends BaseView {
    void onPersonCentreLoaded(PersonCentre data);
    void onPersonCentreError(String message);
}
