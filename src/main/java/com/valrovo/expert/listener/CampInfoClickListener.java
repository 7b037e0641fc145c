package com.valrovo.expert.listener;

import com.valrovo.expert.data.CampInfoData;

/**
 * Tap on one camp card of the recommend page.
 */
public interface CampInfoClickListener {

    void onClick(CampInfoData.CampInfoBean campInfoBean);
}
