package com.valrovo.expert.listener;

import com.valrovo.expert.data.SearchSpecialistScheme;

/**
 * Tap on one plan row of a recommend list.
 */
public interface SchemeClickListener {

    void onClick(SearchSpecialistScheme searchSpecialistScheme);
}
