/*
 * Maps each binding layout of the app to the class that binds it, in both directions.
 * getDataBinder takes a layout resource id and the root view inflated from it, and checks the
 * root's tag against the one string expected for that layout. On a match it builds that layout's
 * binding class from the given component and view. getLayoutId turns such a tag string back into
 * the layout id, so both switches list the same layout and tag pairs, and a layout added to one
 * belongs in the other too. The class keeps no instance state, so calls can come in any order,
 * while the array overload and convertBrIdToString return null for every input.
 */
package android.databinding;

import android.view.View;

/**
 * The mapper the data-binding compiler would generate for this app: it ties the root tag and the
 * layout id of every binding layout to its binding class. DataBindingUtil 1.3.1 creates it with
 * new DataBinderMapper() and asks it for the binding of each layout it inflates or binds.
 */
class DataBinderMapper {
    // The app's minSdkVersion. ViewDataBinding reads it to keep bindings under a tag id (14 and up).
    final static int TARGET_MIN_SDK = 16;

    /**
     * Sets nothing, because the class has no instance fields, only the static TARGET_MIN_SDK
     * constant. Any number of instances behave alike, and one instance can answer every lookup
     * with nothing to reset between calls.
     */
    public DataBinderMapper() {
    }

    /**
     * Resolves a binding for a single root view. A switch finds the layout id; for a listed id the
     * view's tag is compared with the one string expected for that layout, and a match returns a
     * new binding built from bindingComponent and view. A listed id with a different or missing
     * tag throws, and an id not listed returns null. Each successful call constructs a fresh
     * binding object, so two calls for the same view give two separate instances. bindingComponent
     * is never read here and is only handed on to the binding constructor.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The tag is read once, before the switch, and used both for the match and for the
        // exception text. It is typed Object, and each comparison is written as
        // literal.equals(tag), so a null tag, or one that is not a String, just fails the match
        // and never throws NullPointerException or ClassCastException.
        final Object tag = view.getTag();
        // Case labels in a switch on int must be compile-time constants, so this compiles only
        // while every R.layout field named below is a constant. Two fields with the same value
        // would form a duplicate label and stop compilation.
        switch (layoutId) {
            // Example: for the activity_basketball_game_detail id, a root tagged
            // "layout/activity_basketball_game_detail_0" passes the equals check and is wrapped in
            // a BasketballGameDetailBinding. With the tag "layout/activity_fans_0" the check
            // fails, the break leaves the switch and the method throws.
            case com.v1.guess.R.layout.activity_basketball_game_detail:
                if ("layout/activity_basketball_game_detail_0".equals(tag)) {
                    // The binding class name does not always follow the layout name:
                    // activity_basketball_game_detail yields BasketballGameDetailBinding, with no
                    // Activity prefix. When adding or renaming a case, take the class from the
                    // binding sources rather than deriving it from the layout file name.
                    return new com.sylevo.caibo.databinding.BasketballGameDetailBinding(bindingComponent, view);
                }
                // Each break in this switch means a listed layout failed its tag check. Control
                // then reaches the throw after the switch, never a null return, which is kept for
                // ids not listed at all.
                break;
            case com.v1.guess.R.layout.activity_cashincome:
                if ("layout/activity_cashincome_0".equals(tag)) {
                    // Another case where class and layout names differ: activity_cashincome maps
                    // to CashIncomeBinding, not an Activity-prefixed name.
                    return new com.sylevo.caibo.databinding.CashIncomeBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_collections:
                if ("layout/activity_collections_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ActivityCollectionsBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_crazy_search:
                if ("layout/activity_crazy_search_0".equals(tag)) {
                    // Here the common pattern holds: the layout name in camel case plus Binding
                    // gives ActivityCrazySearchBinding. Many cases follow it, but the neighbouring
                    // cases show it cannot be assumed.
                    return new com.sylevo.caibo.databinding.ActivityCrazySearchBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_expert_rank:
                if ("layout/activity_expert_rank_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ActivityExpertRankBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_expert_square:
                if ("layout/activity_expert_square_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ActivityExpertSquareBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_expertguide:
                if ("layout/activity_expertguide_0".equals(tag)) {
                    // activity_expertguide maps to ActivityExpertGuideBinding. The file name has
                    // no separator between its words, so the class name's capitals cannot be
                    // recovered from the layout name alone.
                    return new com.sylevo.caibo.databinding.ActivityExpertGuideBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_fans:
                if ("layout/activity_fans_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ActivityFansBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_had_bought_sports:
                if ("layout/activity_had_bought_sports_0".equals(tag)) {
                    // This binding is built from a different package than most cases use. The
                    // cases draw on several packages, so the fully qualified name in each case is
                    // the only record of which one a layout uses.
                    return new com.pridavio.expert.recommend.app.databinding.ActivityHadBoughtSportsBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_live:
                if ("layout/activity_live_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ActivityLiveBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_mypost:
                if ("layout/activity_mypost_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ActivityMypostBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_mytopic:
                if ("layout/activity_mytopic_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ActivityMytopicBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_picturelist:
                if ("layout/activity_picturelist_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ActivityPicturelistBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_rewarddetails:
                if ("layout/activity_rewarddetails_0".equals(tag)) {
                    // activity_rewarddetails maps to RewardDetailsBinding, another class name that
                    // drops the Activity prefix of its layout.
                    return new com.sylevo.caibo.databinding.RewardDetailsBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_scorelivefootballfilter:
                if ("layout/activity_scorelivefootballfilter_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ScoreLiveFootballFilterBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_scorelivematchdetail:
                if ("layout/activity_scorelivematchdetail_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ScoreLiveMatchDetailBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_sockerballmatch:
                if ("layout/activity_sockerballmatch_0".equals(tag)) {
                    // The layout activity_sockerballmatch maps to SocketBallMatchBinding. The two
                    // spellings differ, so a text search for either name alone will not lead to
                    // the other.
                    return new com.sylevo.caibo.databinding.SocketBallMatchBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_sport_competition_scheme:
                if ("layout/activity_sport_competition_scheme_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.SportCompetitionSchemeBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_sport_release:
                if ("layout/activity_sport_release_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.SportReleaseBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_sports_had_release:
                if ("layout/activity_sports_had_release_0".equals(tag)) {
                    // Like activity_had_bought_sports, this layout takes its binding from the
                    // second package. Which package a case uses does not follow the alphabetical
                    // order of the cases.
                    return new com.pridavio.expert.recommend.app.databinding.ActivitySportsHadReleaseBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_sportsaboutme:
                if ("layout/activity_sportsaboutme_0".equals(tag)) {
                    // activity_sportsaboutme maps to AboutMeBinding, keeping only the tail of the
                    // layout name.
                    return new com.sylevo.caibo.databinding.AboutMeBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_sportswin:
                if ("layout/activity_sportswin_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.SportswinBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_sportswininfo:
                if ("layout/activity_sportswininfo_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.SportswinInfoBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_sportswinrank:
                if ("layout/activity_sportswinrank_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.SportswinRankBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_video_details:
                if ("layout/activity_video_details_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ActivityVideoDetailsBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_videochannel:
                if ("layout/activity_videochannel_0".equals(tag)) {
                    // activity_videochannel and fragment_video_channel further down are separate
                    // layouts with separate ids, tags and classes. A root of one never satisfies
                    // the other's tag check.
                    return new com.sylevo.caibo.databinding.ActivityVideoChannelBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.activity_videofull:
                if ("layout/activity_videofull_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ActivityVideoFullBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.already_bought_betting:
                if ("layout/already_bought_betting_0".equals(tag)) {
                    // already_bought_betting and already_released_betting both build bindings from
                    // the second package, as do several item layouts further down.
                    return new com.pridavio.expert.recommend.app.databinding.AlreadyBoughtBettingBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.already_released_betting:
                if ("layout/already_released_betting_0".equals(tag)) {
                    return new com.pridavio.expert.recommend.app.databinding.AlreadyReleasedBettingBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.cover_item_match:
                if ("layout/cover_item_match_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.CoverItemMatchBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.crazy_info_include_chat:
                if ("layout/crazy_info_include_chat_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.CrazyInfoIncludeChatBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.crazy_item_news_layout:
                if ("layout/crazy_item_news_layout_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.CrazyItemNewsLayoutBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.dialog_recommend_filter:
                if ("layout/dialog_recommend_filter_0".equals(tag)) {
                    // dialog_recommend_filter builds its binding from a package whose name ends in
                    // .binding rather than .databinding. It is a third package this switch draws
                    // from, shared with the fragment_info, fragment_recommend,
                    // fragment_recommendlist, item_home_shendan and recommendlist_item cases.
                    return new com.valrovo.expert.binding.DialogRecommendFilterBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.expert_item_more:
                if ("layout/expert_item_more_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ExpertItemMoreBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_circle:
                if ("layout/fragment_circle_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentCircleBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_circlelist:
                if ("layout/fragment_circlelist_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentCirclelistBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_expert_rank:
                if ("layout/fragment_expert_rank_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentExpertRankBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_expert_square:
                if ("layout/fragment_expert_square_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentExpertSquareBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_expert_square_child:
                if ("layout/fragment_expert_square_child_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentExpertSquareChildBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_home_tab:
                if ("layout/fragment_home_tab_0".equals(tag)) {
                    // fragment_home_tab maps to HomeTabFragmentBinding, with Fragment moved after
                    // the subject. Some fragment layouts below follow this order and others, such
                    // as fragment_circle, keep Fragment in front, so neither form can be assumed.
                    return new com.sylevo.caibo.databinding.HomeTabFragmentBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_info:
                if ("layout/fragment_info_0".equals(tag)) {
                    return new com.valrovo.expert.binding.FragmentInfoBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_league:
                if ("layout/fragment_league_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.LeagueFragmentBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_matchdatails:
                // This is the only case whose expected tag starts with "layout-hdpi/" rather than
                // "layout/". A root of fragment_matchdatails must carry exactly that string; a
                // root tagged "layout/fragment_matchdatails_0" fails the equals check and throws.
                // getLayoutId uses the same "layout-hdpi/" key, so the two methods agree for this
                // layout.
                if ("layout-hdpi/fragment_matchdatails_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.MatchDetailsFragmentBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_matchdetailsinfo:
                if ("layout/fragment_matchdetailsinfo_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.MatchDetailsInfoFragmentBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_news_flash:
                if ("layout/fragment_news_flash_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.NewsFlashFragmentBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_news_football:
                if ("layout/fragment_news_football_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.NewsFootballFragmentBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_news_football_list:
                if ("layout/fragment_news_football_list_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.NewsFootballListFragmentBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_news_like:
                if ("layout/fragment_news_like_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.NewsLikeFragmentBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_pie:
                if ("layout/fragment_pie_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.PieFragmentBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_ranking:
                if ("layout/fragment_ranking_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentRankingBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_recommend:
                if ("layout/fragment_recommend_0".equals(tag)) {
                    // fragment_recommend and fragment_recommendlist differ only by the list
                    // suffix. Each tag is compared whole with equals, so one never matches the
                    // other.
                    return new com.valrovo.expert.binding.FragmentRecommendBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_recommendlist:
                if ("layout/fragment_recommendlist_0".equals(tag)) {
                    return new com.valrovo.expert.binding.FragmentRecommendlistBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_scorelive:
                if ("layout/fragment_scorelive_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentScoreliveBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_scorelive_football:
                if ("layout/fragment_scorelive_football_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentScoreliveFootballBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_scorelive_tab:
                if ("layout/fragment_scorelive_tab_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentScoreliveTabBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_scoreliveattention:
                if ("layout/fragment_scoreliveattention_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentScoreliveAttentionBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_scorelivebasketball:
                if ("layout/fragment_scorelivebasketball_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentScoreliveBasketballBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_sockerballbetallscore:
                if ("layout/fragment_sockerballbetallscore_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentSockerballBetallScoreBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_sockerballbetnext:
                if ("layout/fragment_sockerballbetnext_0".equals(tag)) {
                    // fragment_sockerballbetnext maps to BetNextFragmentBinding, and
                    // fragment_sockerballbetscore in the next case maps to
                    // BetScoreFragmentBinding. Both class names drop the middle of their layout
                    // names.
                    return new com.sylevo.caibo.databinding.BetNextFragmentBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_sockerballbetscore:
                if ("layout/fragment_sockerballbetscore_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.BetScoreFragmentBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_sockerballbetsingledouble:
                if ("layout/fragment_sockerballbetsingledouble_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentSockerballbetsingledoubleBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_sockerballmatch:
                if ("layout/fragment_sockerballmatch_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentSockerballmatchBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_sockerballmessage:
                if ("layout/fragment_sockerballmessage_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentSockerBallMessageBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_sport_expert:
                if ("layout/fragment_sport_expert_0".equals(tag)) {
                    // fragment_sport_expert and fragment_sports_expert in the next case are two
                    // layouts whose names differ by one letter, with different ids, tags and
                    // classes. Swapping the class between the two cases would still compile, and
                    // the mismatch would only show at run time.
                    return new com.sylevo.caibo.databinding.FragmentSportExpertBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_sports_expert:
                if ("layout/fragment_sports_expert_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentSportsExpertBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_sports_guessing:
                if ("layout/fragment_sports_guessing_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentSportsGuessingBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_sports_personcenter:
                if ("layout/fragment_sports_personcenter_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentSportsPersonCenterBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_sports_schedule:
                if ("layout/fragment_sports_schedule_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentSportsScheduleBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_stepwincurrentstep:
                if ("layout/fragment_stepwincurrentstep_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentStepwincurrentstepBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.fragment_video_channel:
                if ("layout/fragment_video_channel_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FragmentVideoChannelBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.item_bought_betting_layout:
                if ("layout/item_bought_betting_layout_0".equals(tag)) {
                    return new com.pridavio.expert.recommend.app.databinding.ItemBoughtBettingLayoutBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.item_circlelist:
                if ("layout/item_circlelist_0".equals(tag)) {
                    // item_circlelist maps to CircleListItemBinding, with Item at the end of the
                    // class name. Other item layouts, such as item_live_chat, keep Item in front.
                    return new com.sylevo.caibo.databinding.CircleListItemBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.item_expert_league:
                if ("layout/item_expert_league_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ExpertLeagueItemBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.item_expert_match:
                if ("layout/item_expert_match_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ExpertMatchItemBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.item_fans:
                if ("layout/item_fans_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.FansItemBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.item_home_shendan:
                if ("layout/item_home_shendan_0".equals(tag)) {
                    return new com.valrovo.expert.binding.ItemHomeShendanBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.item_infotower_expert:
                if ("layout/item_infotower_expert_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.InfoTowerExpertItemBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.item_infotower_news:
                if ("layout/item_infotower_news_0".equals(tag)) {
                    // item_infotower_news maps to NewsItemBinding, much shorter than its layout
                    // name, and item_infotower_pan just below maps to PanItemBinding.
                    return new com.sylevo.caibo.databinding.NewsItemBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.item_infotower_pan:
                if ("layout/item_infotower_pan_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.PanItemBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.item_live_chat:
                if ("layout/item_live_chat_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ItemLiveChatBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.item_mypost:
                if ("layout/item_mypost_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.MyPostItemBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.item_news_flash_imgs:
                if ("layout/item_news_flash_imgs_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ItemNewsFlashImgsBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.item_news_flash_pic:
                if ("layout/item_news_flash_pic_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ItemNewsFlashPicBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.item_news_flash_text:
                if ("layout/item_news_flash_text_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ItemNewsFlashTextBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.item_relevant_layout:
                if ("layout/item_relevant_layout_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.RelevantItemBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.item_scorelivefootball:
                if ("layout/item_scorelivefootball_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ItemScorelivefootballBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.item_scorelivefootball_filter:
                if ("layout/item_scorelivefootball_filter_0".equals(tag)) {
                    // item_scorelivefootball_filter maps to ItemScoreLiveFootballFilterBinding,
                    // while activity_scorelivefootballfilter maps to
                    // ScoreLiveFootballFilterBinding. The names are close, but these are separate
                    // layouts with separate tags.
                    return new com.sylevo.caibo.databinding.ItemScoreLiveFootballFilterBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.item_sockerballlist:
                if ("layout/item_sockerballlist_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.SockerBallListItemBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.live_gift_item_layout:
                if ("layout/live_gift_item_layout_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.LiveGiftItemBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.live_member_headicon_layout:
                if ("layout/live_member_headicon_layout_0".equals(tag)) {
                    // live_member_headicon_layout maps to LiveMemberHeadBinding, and
                    // live_gift_item_layout just above maps to LiveGiftItemBinding; neither keeps
                    // the layout suffix.
                    return new com.sylevo.caibo.databinding.LiveMemberHeadBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.login_everyday_item:
                if ("layout/login_everyday_item_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.LoginEverydayItemBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.recommendlist_item:
                if ("layout/recommendlist_item_0".equals(tag)) {
                    return new com.valrovo.expert.binding.RecommendlistItemBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.released_betting_item_layout:
                if ("layout/released_betting_item_layout_0".equals(tag)) {
                    return new com.pridavio.expert.recommend.app.databinding.ReleasedBettingItemLayoutBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.scoreliveattention_item:
                if ("layout/scoreliveattention_item_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.ScoreliveattentionItemBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.scorelivebasketballitem:
                if ("layout/scorelivebasketballitem_0".equals(tag)) {
                    // scorelivebasketballitem maps to ScoreLiveBasketItemBinding, shortening one
                    // word of the layout name.
                    return new com.sylevo.caibo.databinding.ScoreLiveBasketItemBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.sport_expert_competition_scheme:
                if ("layout/sport_expert_competition_scheme_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.SportExpertCompetitionSchemeBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.sport_expert_item_layout:
                if ("layout/sport_expert_item_layout_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.SportExpertItemLayoutBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.sport_expert_item_notice:
                if ("layout/sport_expert_item_notice_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.SportExpertItemNoticeBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.sport_expert_item_slide:
                if ("layout/sport_expert_item_slide_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.SportExpertItemSlideBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.sport_expert_item_square:
                if ("layout/sport_expert_item_square_0".equals(tag)) {
                    return new com.sylevo.caibo.databinding.SportExpertItemSquareBinding(bindingComponent, view);
                }
                break;
            case com.v1.guess.R.layout.videodetailsheader:
                if ("layout/videodetailsheader_0".equals(tag)) {
                    // A new binding layout needs a case here with its id, tag and class, plus the
                    // same tag in getLayoutId. Without the case here getDataBinder returns null
                    // for that layout, and without the other getLayoutId returns 0 for its tag.
                    return new com.sylevo.caibo.databinding.VideoDetailsHeaderBinding(bindingComponent, view);
                }
                break;
            default:
                // Ids not listed, whether a layout without binding markup or any other int, return
                // null here without the tag being checked. So null means the id is not a binding
                // layout, while an exception means a known layout had the wrong root tag.
                return null;
        }
        // Reached only through a break, after a listed layout's tag check failed.
        // getResourceEntryName gives the layout's entry name, so for R.layout.activity_fans with a
        // root tagged "layout/item_fans_0" the message reads "The tag for activity_fans is
        // invalid. Received: layout/item_fans_0". A null tag is printed as "null" by the string
        // concatenation.
        throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId)
                + " is invalid. Received: " + tag);
    }

    // No binding layout of this app has a <merge> root, so there is never more than one root view.
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returns null for every layoutId, listed or not, and never reads the array. A caller
        // passing several root views gets no binding and has to handle null itself.
        return null;
    }

    /**
     * Works as the inverse of the int switch in getDataBinder, turning a root tag string back into
     * its layout id. A null tag and any tag not listed both give 0, so callers must read 0 as not
     * a binding layout tag.
     */
    int getLayoutId(String tag) {
        // A switch on a String calls hashCode on the value and throws NullPointerException for
        // null, so this check has to stay ahead of the switch.
        if (tag == null) {
            return 0;
        }
        // Matching is exact and case-sensitive, using the string's hash and then equals.
        // "layout/item_fans_0" gives R.layout.item_fans, while "layout/item_fans_1",
        // "Layout/item_fans_0" or "item_fans" all fall through to 0. Two equal case strings would
        // not compile.
        switch (tag) {
            // Example of the round trip: this string is the one getDataBinder expects for
            // activity_basketball_game_detail. So passing that layout's root tag through here and
            // handing the result to getDataBinder with the same view reaches the matching case and
            // builds BasketballGameDetailBinding.
            case "layout/activity_basketball_game_detail_0":
                return com.v1.guess.R.layout.activity_basketball_game_detail;
            case "layout/activity_cashincome_0":
                return com.v1.guess.R.layout.activity_cashincome;
            case "layout/activity_collections_0":
                return com.v1.guess.R.layout.activity_collections;
            case "layout/activity_crazy_search_0":
                return com.v1.guess.R.layout.activity_crazy_search;
            case "layout/activity_expert_rank_0":
                return com.v1.guess.R.layout.activity_expert_rank;
            case "layout/activity_expert_square_0":
                return com.v1.guess.R.layout.activity_expert_square;
            case "layout/activity_expertguide_0":
                return com.v1.guess.R.layout.activity_expertguide;
            case "layout/activity_fans_0":
                return com.v1.guess.R.layout.activity_fans;
            case "layout/activity_had_bought_sports_0":
                return com.v1.guess.R.layout.activity_had_bought_sports;
            case "layout/activity_live_0":
                return com.v1.guess.R.layout.activity_live;
            case "layout/activity_mypost_0":
                return com.v1.guess.R.layout.activity_mypost;
            case "layout/activity_mytopic_0":
                return com.v1.guess.R.layout.activity_mytopic;
            case "layout/activity_picturelist_0":
                return com.v1.guess.R.layout.activity_picturelist;
            case "layout/activity_rewarddetails_0":
                return com.v1.guess.R.layout.activity_rewarddetails;
            case "layout/activity_scorelivefootballfilter_0":
                return com.v1.guess.R.layout.activity_scorelivefootballfilter;
            case "layout/activity_scorelivematchdetail_0":
                return com.v1.guess.R.layout.activity_scorelivematchdetail;
            case "layout/activity_sockerballmatch_0":
                return com.v1.guess.R.layout.activity_sockerballmatch;
            case "layout/activity_sport_competition_scheme_0":
                return com.v1.guess.R.layout.activity_sport_competition_scheme;
            case "layout/activity_sport_release_0":
                return com.v1.guess.R.layout.activity_sport_release;
            case "layout/activity_sports_had_release_0":
                return com.v1.guess.R.layout.activity_sports_had_release;
            case "layout/activity_sportsaboutme_0":
                return com.v1.guess.R.layout.activity_sportsaboutme;
            case "layout/activity_sportswin_0":
                return com.v1.guess.R.layout.activity_sportswin;
            case "layout/activity_sportswininfo_0":
                return com.v1.guess.R.layout.activity_sportswininfo;
            case "layout/activity_sportswinrank_0":
                return com.v1.guess.R.layout.activity_sportswinrank;
            case "layout/activity_video_details_0":
                return com.v1.guess.R.layout.activity_video_details;
            case "layout/activity_videochannel_0":
                return com.v1.guess.R.layout.activity_videochannel;
            case "layout/activity_videofull_0":
                return com.v1.guess.R.layout.activity_videofull;
            case "layout/already_bought_betting_0":
                return com.v1.guess.R.layout.already_bought_betting;
            case "layout/already_released_betting_0":
                return com.v1.guess.R.layout.already_released_betting;
            case "layout/cover_item_match_0":
                return com.v1.guess.R.layout.cover_item_match;
            case "layout/crazy_info_include_chat_0":
                return com.v1.guess.R.layout.crazy_info_include_chat;
            case "layout/crazy_item_news_layout_0":
                return com.v1.guess.R.layout.crazy_item_news_layout;
            case "layout/dialog_recommend_filter_0":
                return com.v1.guess.R.layout.dialog_recommend_filter;
            case "layout/expert_item_more_0":
                return com.v1.guess.R.layout.expert_item_more;
            case "layout/fragment_circle_0":
                return com.v1.guess.R.layout.fragment_circle;
            case "layout/fragment_circlelist_0":
                return com.v1.guess.R.layout.fragment_circlelist;
            case "layout/fragment_expert_rank_0":
                return com.v1.guess.R.layout.fragment_expert_rank;
            case "layout/fragment_expert_square_0":
                return com.v1.guess.R.layout.fragment_expert_square;
            case "layout/fragment_expert_square_child_0":
                return com.v1.guess.R.layout.fragment_expert_square_child;
            case "layout/fragment_home_tab_0":
                return com.v1.guess.R.layout.fragment_home_tab;
            case "layout/fragment_info_0":
                return com.v1.guess.R.layout.fragment_info;
            case "layout/fragment_league_0":
                return com.v1.guess.R.layout.fragment_league;
            // The only tag in this switch that starts with "layout-hdpi/". It must match the
            // string checked for fragment_matchdatails in getDataBinder character for character,
            // or a tag accepted here would be rejected there.
            case "layout-hdpi/fragment_matchdatails_0":
                return com.v1.guess.R.layout.fragment_matchdatails;
            case "layout/fragment_matchdetailsinfo_0":
                return com.v1.guess.R.layout.fragment_matchdetailsinfo;
            case "layout/fragment_news_flash_0":
                return com.v1.guess.R.layout.fragment_news_flash;
            case "layout/fragment_news_football_0":
                return com.v1.guess.R.layout.fragment_news_football;
            case "layout/fragment_news_football_list_0":
                return com.v1.guess.R.layout.fragment_news_football_list;
            case "layout/fragment_news_like_0":
                return com.v1.guess.R.layout.fragment_news_like;
            case "layout/fragment_pie_0":
                return com.v1.guess.R.layout.fragment_pie;
            case "layout/fragment_ranking_0":
                return com.v1.guess.R.layout.fragment_ranking;
            case "layout/fragment_recommend_0":
                return com.v1.guess.R.layout.fragment_recommend;
            case "layout/fragment_recommendlist_0":
                return com.v1.guess.R.layout.fragment_recommendlist;
            case "layout/fragment_scorelive_0":
                return com.v1.guess.R.layout.fragment_scorelive;
            case "layout/fragment_scorelive_football_0":
                return com.v1.guess.R.layout.fragment_scorelive_football;
            case "layout/fragment_scorelive_tab_0":
                return com.v1.guess.R.layout.fragment_scorelive_tab;
            case "layout/fragment_scoreliveattention_0":
                return com.v1.guess.R.layout.fragment_scoreliveattention;
            case "layout/fragment_scorelivebasketball_0":
                return com.v1.guess.R.layout.fragment_scorelivebasketball;
            case "layout/fragment_sockerballbetallscore_0":
                return com.v1.guess.R.layout.fragment_sockerballbetallscore;
            case "layout/fragment_sockerballbetnext_0":
                return com.v1.guess.R.layout.fragment_sockerballbetnext;
            case "layout/fragment_sockerballbetscore_0":
                return com.v1.guess.R.layout.fragment_sockerballbetscore;
            case "layout/fragment_sockerballbetsingledouble_0":
                return com.v1.guess.R.layout.fragment_sockerballbetsingledouble;
            case "layout/fragment_sockerballmatch_0":
                return com.v1.guess.R.layout.fragment_sockerballmatch;
            case "layout/fragment_sockerballmessage_0":
                return com.v1.guess.R.layout.fragment_sockerballmessage;
            case "layout/fragment_sport_expert_0":
                return com.v1.guess.R.layout.fragment_sport_expert;
            case "layout/fragment_sports_expert_0":
                return com.v1.guess.R.layout.fragment_sports_expert;
            case "layout/fragment_sports_guessing_0":
                return com.v1.guess.R.layout.fragment_sports_guessing;
            case "layout/fragment_sports_personcenter_0":
                return com.v1.guess.R.layout.fragment_sports_personcenter;
            case "layout/fragment_sports_schedule_0":
                return com.v1.guess.R.layout.fragment_sports_schedule;
            case "layout/fragment_stepwincurrentstep_0":
                return com.v1.guess.R.layout.fragment_stepwincurrentstep;
            case "layout/fragment_video_channel_0":
                return com.v1.guess.R.layout.fragment_video_channel;
            // Only the tag strings are written out in this switch. The ids come from the R class
            // at compile time, and both switches read the same constants, so they follow whatever
            // values that class holds.
            case "layout/item_bought_betting_layout_0":
                return com.v1.guess.R.layout.item_bought_betting_layout;
            case "layout/item_circlelist_0":
                return com.v1.guess.R.layout.item_circlelist;
            case "layout/item_expert_league_0":
                return com.v1.guess.R.layout.item_expert_league;
            case "layout/item_expert_match_0":
                return com.v1.guess.R.layout.item_expert_match;
            case "layout/item_fans_0":
                return com.v1.guess.R.layout.item_fans;
            case "layout/item_home_shendan_0":
                return com.v1.guess.R.layout.item_home_shendan;
            case "layout/item_infotower_expert_0":
                return com.v1.guess.R.layout.item_infotower_expert;
            case "layout/item_infotower_news_0":
                return com.v1.guess.R.layout.item_infotower_news;
            case "layout/item_infotower_pan_0":
                return com.v1.guess.R.layout.item_infotower_pan;
            case "layout/item_live_chat_0":
                return com.v1.guess.R.layout.item_live_chat;
            case "layout/item_mypost_0":
                return com.v1.guess.R.layout.item_mypost;
            case "layout/item_news_flash_imgs_0":
                return com.v1.guess.R.layout.item_news_flash_imgs;
            case "layout/item_news_flash_pic_0":
                return com.v1.guess.R.layout.item_news_flash_pic;
            case "layout/item_news_flash_text_0":
                return com.v1.guess.R.layout.item_news_flash_text;
            case "layout/item_relevant_layout_0":
                return com.v1.guess.R.layout.item_relevant_layout;
            case "layout/item_scorelivefootball_0":
                return com.v1.guess.R.layout.item_scorelivefootball;
            case "layout/item_scorelivefootball_filter_0":
                return com.v1.guess.R.layout.item_scorelivefootball_filter;
            case "layout/item_sockerballlist_0":
                return com.v1.guess.R.layout.item_sockerballlist;
            case "layout/live_gift_item_layout_0":
                return com.v1.guess.R.layout.live_gift_item_layout;
            case "layout/live_member_headicon_layout_0":
                return com.v1.guess.R.layout.live_member_headicon_layout;
            case "layout/login_everyday_item_0":
                return com.v1.guess.R.layout.login_everyday_item;
            case "layout/recommendlist_item_0":
                return com.v1.guess.R.layout.recommendlist_item;
            case "layout/released_betting_item_layout_0":
                return com.v1.guess.R.layout.released_betting_item_layout;
            case "layout/scoreliveattention_item_0":
                return com.v1.guess.R.layout.scoreliveattention_item;
            case "layout/scorelivebasketballitem_0":
                return com.v1.guess.R.layout.scorelivebasketballitem;
            case "layout/sport_expert_competition_scheme_0":
                return com.v1.guess.R.layout.sport_expert_competition_scheme;
            case "layout/sport_expert_item_layout_0":
                return com.v1.guess.R.layout.sport_expert_item_layout;
            case "layout/sport_expert_item_notice_0":
                return com.v1.guess.R.layout.sport_expert_item_notice;
            case "layout/sport_expert_item_slide_0":
                return com.v1.guess.R.layout.sport_expert_item_slide;
            case "layout/sport_expert_item_square_0":
                return com.v1.guess.R.layout.sport_expert_item_square;
            case "layout/videodetailsheader_0":
                // This is the last entry. The switch has no default, so an unmatched non-null tag
                // leaves the switch and reaches the return below.
                return com.v1.guess.R.layout.videodetailsheader;
        }
        // Reached for every non-null tag not listed above. The 0 returned is the same as for a
        // null tag, so the caller cannot tell those two inputs apart.
        return 0;
    }

    // The bindings of this app come from several modules that numbered their variables apart, so
    // there is no one BR table to name an id from.
    String convertBrIdToString(int id) {
        // Returns null for every id without reading it, so a caller asking for a variable's name
        // always gets null and must cope with that, for example when building a message.
        return null;
    }
}
