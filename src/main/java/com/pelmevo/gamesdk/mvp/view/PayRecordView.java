/*
 * View that receives loaded pay records, plus the loading callbacks.
 */
package com.pelmevo.gamesdk.mvp.view;

import com.pelmevo.gamesdk.bean.PayRecord;

public interface PayRecordView extends BaseView {
    void onPayRecordLoaded(PayRecord records);
}
