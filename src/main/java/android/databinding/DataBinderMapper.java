package android.databinding;

import android.util.SparseArray;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * The mapper the data-binding compiler would generate for this app: it ties the root tag and the
 * layout id of every binding layout to its binding class. DataBindingUtil 1.3.1 creates it with
 * new DataBinderMapper() and asks it for the binding of each layout it inflates or binds.
 * <p>
 * The binding classes are named here, not linked: the app is built in stages, and a binding that
 * does not compile yet then fails only for its own layout instead of taking every other one down.
 */
class DataBinderMapper {
    // The app's minSdkVersion. ViewDataBinding reads it to keep bindings under a tag id (14 and up).
    final static int TARGET_MIN_SDK = 16;

    /** Layout id to {binding class, name of its static bind(View, DataBindingComponent)}. */
    private static final SparseArray<String[]> BINDERS = new SparseArray<>();
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        add(com.v1.guess.R.layout.activity_basketball_game_detail, "layout/activity_basketball_game_detail_0", "com.sylevo.caibo.databinding.BasketballGameDetailBinding", "bind");
        add(com.v1.guess.R.layout.activity_cashincome, "layout/activity_cashincome_0", "com.sylevo.caibo.databinding.CashIncomeBinding", "bind");
        add(com.v1.guess.R.layout.activity_collections, "layout/activity_collections_0", "com.sylevo.caibo.databinding.ActivityCollectionsBinding", "bind");
        add(com.v1.guess.R.layout.activity_crazy_search, "layout/activity_crazy_search_0", "com.sylevo.caibo.databinding.ActivityCrazySearchBinding", "bind");
        add(com.v1.guess.R.layout.activity_expert_rank, "layout/activity_expert_rank_0", "com.sylevo.caibo.databinding.ActivityExpertRankBinding", "bind");
        add(com.v1.guess.R.layout.activity_expert_square, "layout/activity_expert_square_0", "com.sylevo.caibo.databinding.ActivityExpertSquareBinding", "bind");
        add(com.v1.guess.R.layout.activity_expertguide, "layout/activity_expertguide_0", "com.sylevo.caibo.databinding.ActivityExpertGuideBinding", "bind");
        add(com.v1.guess.R.layout.activity_fans, "layout/activity_fans_0", "com.sylevo.caibo.databinding.ActivityFansBinding", "bind");
        add(com.v1.guess.R.layout.activity_had_bought_sports, "layout/activity_had_bought_sports_0", "com.pridavio.expert.recommend.app.databinding.ActivityHadBoughtSportsBinding", "bind");
        add(com.v1.guess.R.layout.activity_live, "layout/activity_live_0", "com.sylevo.caibo.databinding.ActivityLiveBinding", "bind");
        add(com.v1.guess.R.layout.activity_mypost, "layout/activity_mypost_0", "com.sylevo.caibo.databinding.ActivityMypostBinding", "bind");
        add(com.v1.guess.R.layout.activity_mytopic, "layout/activity_mytopic_0", "com.sylevo.caibo.databinding.ActivityMytopicBinding", "bind");
        add(com.v1.guess.R.layout.activity_picturelist, "layout/activity_picturelist_0", "com.sylevo.caibo.databinding.ActivityPicturelistBinding", "bind");
        add(com.v1.guess.R.layout.activity_rewarddetails, "layout/activity_rewarddetails_0", "com.sylevo.caibo.databinding.RewardDetailsBinding", "bind");
        add(com.v1.guess.R.layout.activity_scorelivefootballfilter, "layout/activity_scorelivefootballfilter_0", "com.sylevo.caibo.databinding.ScoreLiveFootballFilterBinding", "bind");
        add(com.v1.guess.R.layout.activity_scorelivematchdetail, "layout/activity_scorelivematchdetail_0", "com.sylevo.caibo.databinding.ScoreLiveMatchDetailBinding", "bind");
        add(com.v1.guess.R.layout.activity_sockerballmatch, "layout/activity_sockerballmatch_0", "com.sylevo.caibo.databinding.SocketBallMatchBinding", "bind");
        add(com.v1.guess.R.layout.activity_sport_competition_scheme, "layout/activity_sport_competition_scheme_0", "com.sylevo.caibo.databinding.SportCompetitionSchemeBinding", "bind");
        add(com.v1.guess.R.layout.activity_sport_release, "layout/activity_sport_release_0", "com.sylevo.caibo.databinding.SportReleaseBinding", "bindSportRelease");
        add(com.v1.guess.R.layout.activity_sports_had_release, "layout/activity_sports_had_release_0", "com.pridavio.expert.recommend.app.databinding.ActivitySportsHadReleaseBinding", "bind");
        add(com.v1.guess.R.layout.activity_sportsaboutme, "layout/activity_sportsaboutme_0", "com.sylevo.caibo.databinding.AboutMeBinding", "bindAboutMe");
        add(com.v1.guess.R.layout.activity_sportswin, "layout/activity_sportswin_0", "com.sylevo.caibo.databinding.SportswinBinding", "bindSportswin");
        add(com.v1.guess.R.layout.activity_sportswininfo, "layout/activity_sportswininfo_0", "com.sylevo.caibo.databinding.SportswinInfoBinding", "bindSportswininfo");
        add(com.v1.guess.R.layout.activity_sportswinrank, "layout/activity_sportswinrank_0", "com.sylevo.caibo.databinding.SportswinRankBinding", "bindSportswinrank");
        add(com.v1.guess.R.layout.activity_video_details, "layout/activity_video_details_0", "com.sylevo.caibo.databinding.ActivityVideoDetailsBinding", "bind");
        add(com.v1.guess.R.layout.activity_videochannel, "layout/activity_videochannel_0", "com.sylevo.caibo.databinding.ActivityVideoChannelBinding", "bind");
        add(com.v1.guess.R.layout.activity_videofull, "layout/activity_videofull_0", "com.sylevo.caibo.databinding.ActivityVideoFullBinding", "bind");
        add(com.v1.guess.R.layout.already_bought_betting, "layout/already_bought_betting_0", "com.pridavio.expert.recommend.app.databinding.AlreadyBoughtBettingBinding", "bind");
        add(com.v1.guess.R.layout.already_released_betting, "layout/already_released_betting_0", "com.pridavio.expert.recommend.app.databinding.AlreadyReleasedBettingBinding", "bind");
        add(com.v1.guess.R.layout.cover_item_match, "layout/cover_item_match_0", "com.sylevo.caibo.databinding.CoverItemMatchBinding", "bind");
        add(com.v1.guess.R.layout.crazy_info_include_chat, "layout/crazy_info_include_chat_0", "com.sylevo.caibo.databinding.CrazyInfoIncludeChatBinding", "bind");
        add(com.v1.guess.R.layout.crazy_item_news_layout, "layout/crazy_item_news_layout_0", "com.sylevo.caibo.databinding.CrazyItemNewsLayoutBinding", "bind");
        add(com.v1.guess.R.layout.dialog_recommend_filter, "layout/dialog_recommend_filter_0", "com.valrovo.expert.binding.DialogRecommendFilterBinding", "bind");
        add(com.v1.guess.R.layout.expert_item_more, "layout/expert_item_more_0", "com.sylevo.caibo.databinding.ExpertItemMoreBinding", "bind");
        add(com.v1.guess.R.layout.fragment_circle, "layout/fragment_circle_0", "com.sylevo.caibo.databinding.FragmentCircleBinding", "bind");
        add(com.v1.guess.R.layout.fragment_circlelist, "layout/fragment_circlelist_0", "com.sylevo.caibo.databinding.FragmentCirclelistBinding", "bind");
        add(com.v1.guess.R.layout.fragment_expert_rank, "layout/fragment_expert_rank_0", "com.sylevo.caibo.databinding.FragmentExpertRankBinding", "bind");
        add(com.v1.guess.R.layout.fragment_expert_square, "layout/fragment_expert_square_0", "com.sylevo.caibo.databinding.FragmentExpertSquareBinding", "bind");
        add(com.v1.guess.R.layout.fragment_expert_square_child, "layout/fragment_expert_square_child_0", "com.sylevo.caibo.databinding.FragmentExpertSquareChildBinding", "bind");
        add(com.v1.guess.R.layout.fragment_home_tab, "layout/fragment_home_tab_0", "com.sylevo.caibo.databinding.HomeTabFragmentBinding", "bind");
        add(com.v1.guess.R.layout.fragment_info, "layout/fragment_info_0", "com.valrovo.expert.binding.FragmentInfoBinding", "bind");
        add(com.v1.guess.R.layout.fragment_league, "layout/fragment_league_0", "com.sylevo.caibo.databinding.LeagueFragmentBinding", "bind");
        add(com.v1.guess.R.layout.fragment_matchdatails, "layout-hdpi/fragment_matchdatails_0", "com.sylevo.caibo.databinding.MatchDetailsFragmentBinding", "bind");
        add(com.v1.guess.R.layout.fragment_matchdetailsinfo, "layout/fragment_matchdetailsinfo_0", "com.sylevo.caibo.databinding.MatchDetailsInfoFragmentBinding", "bind");
        add(com.v1.guess.R.layout.fragment_news_flash, "layout/fragment_news_flash_0", "com.sylevo.caibo.databinding.NewsFlashFragmentBinding", "bind");
        add(com.v1.guess.R.layout.fragment_news_football, "layout/fragment_news_football_0", "com.sylevo.caibo.databinding.NewsFootballFragmentBinding", "bind");
        add(com.v1.guess.R.layout.fragment_news_football_list, "layout/fragment_news_football_list_0", "com.sylevo.caibo.databinding.NewsFootballListFragmentBinding", "bind");
        add(com.v1.guess.R.layout.fragment_news_like, "layout/fragment_news_like_0", "com.sylevo.caibo.databinding.NewsLikeFragmentBinding", "bind");
        add(com.v1.guess.R.layout.fragment_pie, "layout/fragment_pie_0", "com.sylevo.caibo.databinding.PieFragmentBinding", "bind");
        add(com.v1.guess.R.layout.fragment_ranking, "layout/fragment_ranking_0", "com.sylevo.caibo.databinding.FragmentRankingBinding", "bind");
        add(com.v1.guess.R.layout.fragment_recommend, "layout/fragment_recommend_0", "com.valrovo.expert.binding.FragmentRecommendBinding", "bind");
        add(com.v1.guess.R.layout.fragment_recommendlist, "layout/fragment_recommendlist_0", "com.valrovo.expert.binding.FragmentRecommendlistBinding", "bind");
        add(com.v1.guess.R.layout.fragment_scorelive, "layout/fragment_scorelive_0", "com.sylevo.caibo.databinding.FragmentScoreliveBinding", "bind");
        add(com.v1.guess.R.layout.fragment_scorelive_football, "layout/fragment_scorelive_football_0", "com.sylevo.caibo.databinding.FragmentScoreliveFootballBinding", "bind");
        add(com.v1.guess.R.layout.fragment_scorelive_tab, "layout/fragment_scorelive_tab_0", "com.sylevo.caibo.databinding.FragmentScoreliveTabBinding", "bind");
        add(com.v1.guess.R.layout.fragment_scoreliveattention, "layout/fragment_scoreliveattention_0", "com.sylevo.caibo.databinding.FragmentScoreliveAttentionBinding", "bind");
        add(com.v1.guess.R.layout.fragment_scorelivebasketball, "layout/fragment_scorelivebasketball_0", "com.sylevo.caibo.databinding.FragmentScoreliveBasketballBinding", "bind");
        add(com.v1.guess.R.layout.fragment_sockerballbetallscore, "layout/fragment_sockerballbetallscore_0", "com.sylevo.caibo.databinding.FragmentSockerballBetallScoreBinding", "bind");
        add(com.v1.guess.R.layout.fragment_sockerballbetnext, "layout/fragment_sockerballbetnext_0", "com.sylevo.caibo.databinding.BetNextFragmentBinding", "bind");
        add(com.v1.guess.R.layout.fragment_sockerballbetscore, "layout/fragment_sockerballbetscore_0", "com.sylevo.caibo.databinding.BetScoreFragmentBinding", "bind");
        add(com.v1.guess.R.layout.fragment_sockerballbetsingledouble, "layout/fragment_sockerballbetsingledouble_0", "com.sylevo.caibo.databinding.FragmentSockerballbetsingledoubleBinding", "bind");
        add(com.v1.guess.R.layout.fragment_sockerballmatch, "layout/fragment_sockerballmatch_0", "com.sylevo.caibo.databinding.FragmentSockerballmatchBinding", "bind");
        add(com.v1.guess.R.layout.fragment_sockerballmessage, "layout/fragment_sockerballmessage_0", "com.sylevo.caibo.databinding.FragmentSockerBallMessageBinding", "bind");
        add(com.v1.guess.R.layout.fragment_sport_expert, "layout/fragment_sport_expert_0", "com.sylevo.caibo.databinding.FragmentSportExpertBinding", "bind");
        add(com.v1.guess.R.layout.fragment_sports_expert, "layout/fragment_sports_expert_0", "com.sylevo.caibo.databinding.FragmentSportsExpertBinding", "bind");
        add(com.v1.guess.R.layout.fragment_sports_guessing, "layout/fragment_sports_guessing_0", "com.sylevo.caibo.databinding.FragmentSportsGuessingBinding", "bind");
        add(com.v1.guess.R.layout.fragment_sports_personcenter, "layout/fragment_sports_personcenter_0", "com.sylevo.caibo.databinding.FragmentSportsPersonCenterBinding", "bind");
        add(com.v1.guess.R.layout.fragment_sports_schedule, "layout/fragment_sports_schedule_0", "com.sylevo.caibo.databinding.FragmentSportsScheduleBinding", "bind");
        add(com.v1.guess.R.layout.fragment_stepwincurrentstep, "layout/fragment_stepwincurrentstep_0", "com.sylevo.caibo.databinding.FragmentStepwincurrentstepBinding", "bind");
        add(com.v1.guess.R.layout.fragment_video_channel, "layout/fragment_video_channel_0", "com.sylevo.caibo.databinding.FragmentVideoChannelBinding", "bind");
        add(com.v1.guess.R.layout.item_bought_betting_layout, "layout/item_bought_betting_layout_0", "com.pridavio.expert.recommend.app.databinding.ItemBoughtBettingLayoutBinding", "bind");
        add(com.v1.guess.R.layout.item_circlelist, "layout/item_circlelist_0", "com.sylevo.caibo.databinding.CircleListItemBinding", "bind");
        add(com.v1.guess.R.layout.item_expert_league, "layout/item_expert_league_0", "com.sylevo.caibo.databinding.ExpertLeagueItemBinding", "bind");
        add(com.v1.guess.R.layout.item_expert_match, "layout/item_expert_match_0", "com.sylevo.caibo.databinding.ExpertMatchItemBinding", "bind");
        add(com.v1.guess.R.layout.item_fans, "layout/item_fans_0", "com.sylevo.caibo.databinding.FansItemBinding", "bind");
        add(com.v1.guess.R.layout.item_home_shendan, "layout/item_home_shendan_0", "com.valrovo.expert.binding.ItemHomeShendanBinding", "bind");
        add(com.v1.guess.R.layout.item_infotower_expert, "layout/item_infotower_expert_0", "com.sylevo.caibo.databinding.InfoTowerExpertItemBinding", "bind");
        add(com.v1.guess.R.layout.item_infotower_news, "layout/item_infotower_news_0", "com.sylevo.caibo.databinding.NewsItemBinding", "bind");
        add(com.v1.guess.R.layout.item_infotower_pan, "layout/item_infotower_pan_0", "com.sylevo.caibo.databinding.PanItemBinding", "bind");
        add(com.v1.guess.R.layout.item_live_chat, "layout/item_live_chat_0", "com.sylevo.caibo.databinding.ItemLiveChatBinding", "bind");
        add(com.v1.guess.R.layout.item_mypost, "layout/item_mypost_0", "com.sylevo.caibo.databinding.MyPostItemBinding", "bind");
        add(com.v1.guess.R.layout.item_news_flash_imgs, "layout/item_news_flash_imgs_0", "com.sylevo.caibo.databinding.ItemNewsFlashImgsBinding", "bind");
        add(com.v1.guess.R.layout.item_news_flash_pic, "layout/item_news_flash_pic_0", "com.sylevo.caibo.databinding.ItemNewsFlashPicBinding", "bind");
        add(com.v1.guess.R.layout.item_news_flash_text, "layout/item_news_flash_text_0", "com.sylevo.caibo.databinding.ItemNewsFlashTextBinding", "bind");
        add(com.v1.guess.R.layout.item_relevant_layout, "layout/item_relevant_layout_0", "com.sylevo.caibo.databinding.RelevantItemBinding", "bind");
        add(com.v1.guess.R.layout.item_scorelivefootball, "layout/item_scorelivefootball_0", "com.sylevo.caibo.databinding.ItemScorelivefootballBinding", "bind");
        add(com.v1.guess.R.layout.item_scorelivefootball_filter, "layout/item_scorelivefootball_filter_0", "com.sylevo.caibo.databinding.ItemScoreLiveFootballFilterBinding", "bind");
        add(com.v1.guess.R.layout.item_sockerballlist, "layout/item_sockerballlist_0", "com.sylevo.caibo.databinding.SockerBallListItemBinding", "bind");
        add(com.v1.guess.R.layout.live_gift_item_layout, "layout/live_gift_item_layout_0", "com.sylevo.caibo.databinding.LiveGiftItemBinding", "bind");
        add(com.v1.guess.R.layout.live_member_headicon_layout, "layout/live_member_headicon_layout_0", "com.sylevo.caibo.databinding.LiveMemberHeadBinding", "bind");
        add(com.v1.guess.R.layout.login_everyday_item, "layout/login_everyday_item_0", "com.sylevo.caibo.databinding.LoginEverydayItemBinding", "bind");
        add(com.v1.guess.R.layout.recommendlist_item, "layout/recommendlist_item_0", "com.valrovo.expert.binding.RecommendlistItemBinding", "bind");
        add(com.v1.guess.R.layout.released_betting_item_layout, "layout/released_betting_item_layout_0", "com.pridavio.expert.recommend.app.databinding.ReleasedBettingItemLayoutBinding", "bind");
        add(com.v1.guess.R.layout.scoreliveattention_item, "layout/scoreliveattention_item_0", "com.sylevo.caibo.databinding.ScoreliveattentionItemBinding", "bind");
        add(com.v1.guess.R.layout.scorelivebasketballitem, "layout/scorelivebasketballitem_0", "com.sylevo.caibo.databinding.ScoreLiveBasketItemBinding", "bind");
        add(com.v1.guess.R.layout.sport_expert_competition_scheme, "layout/sport_expert_competition_scheme_0", "com.sylevo.caibo.databinding.SportExpertCompetitionSchemeBinding", "bind");
        add(com.v1.guess.R.layout.sport_expert_item_layout, "layout/sport_expert_item_layout_0", "com.sylevo.caibo.databinding.SportExpertItemLayoutBinding", "bind");
        add(com.v1.guess.R.layout.sport_expert_item_notice, "layout/sport_expert_item_notice_0", "com.sylevo.caibo.databinding.SportExpertItemNoticeBinding", "bind");
        add(com.v1.guess.R.layout.sport_expert_item_slide, "layout/sport_expert_item_slide_0", "com.sylevo.caibo.databinding.SportExpertItemSlideBinding", "bind");
        add(com.v1.guess.R.layout.sport_expert_item_square, "layout/sport_expert_item_square_0", "com.sylevo.caibo.databinding.SportExpertItemSquareBinding", "bind");
        add(com.v1.guess.R.layout.videodetailsheader, "layout/videodetailsheader_0", "com.sylevo.caibo.databinding.VideoDetailsHeaderBinding", "bind");
    }

    private static void add(int layoutId, String tag, String bindingClass, String bindMethod) {
        BINDERS.put(layoutId, new String[]{bindingClass, bindMethod});
        LAYOUT_IDS.put(tag, layoutId);
    }

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        String[] binder = BINDERS.get(layoutId);
        if (binder == null) {
            return null;
        }
        try {
            return (ViewDataBinding) Class.forName(binder[0]).getMethod(binder[1], View.class, DataBindingComponent.class)
                    .invoke(null, view, bindingComponent);
        } catch (InvocationTargetException e) {
            // bind() rejected the view (wrong root tag): pass its own exception on.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("binding class missing for layout " + binder[0], e);
        }
    }

    // No binding layout of this app has a <merge> root, so there is never more than one root view.
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer layoutId = LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    // The bindings of this app come from several modules that numbered their variables apart, so
    // there is no one BR table to name an id from.
    String convertBrIdToString(int id) {
        return null;
    }
}
