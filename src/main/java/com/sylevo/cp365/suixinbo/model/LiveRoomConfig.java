package com.sylevo.cp365.suixinbo.model;

/**
 * The room LiveActivity is about to open or is showing. The list (LiveRecreationListFragment) and
 * the broadcast screen (ReleaseLiveActivity) fill it before starting LiveActivity, each under its
 * own names; a value given under several names is kept once. LiveActivity clears it when it is
 * destroyed.
 */
public class LiveRoomConfig {
    private static final String TYPE_MATCH = "match";

    private static int roomId;
    private static String roomName;
    private static String title;
    private static String coverUrl;
    private static String hostId;
    private static String hostName;
    private static String hostAvatar;
    /**
     * "match" for a room about a match, "game" for an entertainment room.
     */
    private static String liveType;
    /**
     * "0" when the room is live now; any other value when it only announces a later start.
     */
    private static String forecast;
    private static String matchTime;
    private static String matchDate;
    private static String matchId;
    private static String liveTextId;
    private static String issue;
    private static String leagueName;
    private static String homeTeam;
    private static String homeLogo;
    private static String awayTeam;
    private static String awayLogo;
    private static boolean frontCamera = true;
    private static int memberCount;
    private static int praiseCount;

    public static int getRoomId() {
        return roomId;
    }

    public static void setRoomId(int id) {
        roomId = id;
    }

    public static void setRoomNum(int num) {
        roomId = num;
    }

    public static void setRoomName(String name) {
        roomName = name;
    }

    public static String getLiveTitle() {
        return title;
    }

    public static void setLiveTitle(String liveTitle) {
        title = liveTitle;
    }

    public static void setTitle(String liveTitle) {
        title = liveTitle;
    }

    public static String getCoverUrl() {
        return coverUrl;
    }

    public static void setCoverUrl(String url) {
        coverUrl = url;
    }

    public static void setImageUrl(String url) {
        coverUrl = url;
    }

    public static String getHostId() {
        return hostId;
    }

    public static void setHostId(String id) {
        hostId = id;
    }

    public static void setHostIdentifier(String identifier) {
        hostId = identifier;
    }

    /**
     * The anchor's user name, as the list gives it for a room of someone else.
     */
    public static void setUserName(String userName) {
        hostId = userName;
    }

    public static String getHostName() {
        return hostName;
    }

    public static void setHostName(String name) {
        hostName = name;
    }

    public static void setAnchorName(String name) {
        hostName = name;
    }

    public static void setHostAccount(String account) {
        hostName = account;
    }

    public static String getHostAvatar() {
        return hostAvatar;
    }

    public static void setHostAvatar(String url) {
        hostAvatar = url;
    }

    public static void setAnchorUrl(String url) {
        hostAvatar = url;
    }

    public static void setLiveType(String type) {
        liveType = type;
    }

    /**
     * A room about a match: it shows the match panel (bets, text live, statistics).
     */
    public static boolean isPk() {
        return TYPE_MATCH.equals(liveType);
    }

    /**
     * A match room that has not started yet: it shows the match cover and its start time.
     */
    public static boolean isMatch() {
        return isPk() && forecast != null && !"0".equals(forecast);
    }

    /**
     * Whether the user watches the room rather than hosting it.
     */
    public static boolean isMember() {
        return LiveSession.getInstance().getRole() != 1;
    }

    public static void setForecast(String value) {
        forecast = value;
    }

    public static void setLiveMode(String mode) {
        forecast = mode;
    }

    public static void setLiveStatus(String status) {
        forecast = status;
    }

    public static String getMatchTime() {
        return matchTime;
    }

    public static void setStartTime(String time) {
        matchTime = time;
    }

    public static String getMatchDate() {
        return matchDate;
    }

    public static void setEventTime(String time) {
        matchDate = time;
    }

    public static void setPlayStartTime(String time) {
        matchDate = time;
    }

    public static String getMatchId() {
        return matchId;
    }

    public static void setEventId(String id) {
        matchId = id;
    }

    /**
     * The match's play id, which text live and analysis go by; shorter than two characters when the
     * match has none.
     */
    public static String getLiveTextId() {
        return liveTextId;
    }

    public static void setPlayId(String id) {
        liveTextId = id;
    }

    public static String getIssue() {
        return issue;
    }

    public static void setRadarId(String id) {
        issue = id;
    }

    public static String getLeagueName() {
        return leagueName;
    }

    public static void setRaceName(String name) {
        leagueName = name;
    }

    public static void setContent(String content) {
        leagueName = content;
    }

    public static String getHomeTeam() {
        return homeTeam;
    }

    public static void setHomeTeamName(String name) {
        homeTeam = name;
    }

    public static String getHomeLogo() {
        return homeLogo;
    }

    public static void setHomeTeamLogo(String url) {
        homeLogo = url;
    }

    public static void setHomeTeamImage(String url) {
        homeLogo = url;
    }

    public static String getAwayTeam() {
        return awayTeam;
    }

    public static void setAwayTeamName(String name) {
        awayTeam = name;
    }

    public static void setVisitingTeamName(String name) {
        awayTeam = name;
    }

    public static String getAwayLogo() {
        return awayLogo;
    }

    public static void setAwayTeamLogo(String url) {
        awayLogo = url;
    }

    public static void setVisitingTeamImage(String url) {
        awayLogo = url;
    }

    public static boolean isFrontCamera() {
        return frontCamera;
    }

    public static void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public static int getMemberCount() {
        return memberCount;
    }

    public static void setMemberCount(int count) {
        memberCount = count;
    }

    public static void setOnlineNum(int count) {
        memberCount = count;
    }

    public static int getPraiseCount() {
        return praiseCount;
    }

    public static void setPraiseCount(int count) {
        praiseCount = count;
    }

    /**
     * Names the room a heartbeat is sent for, for the log.
     */
    public static String getHeartBeat() {
        return "room " + roomId;
    }

    /**
     * Forgets the room, so the next room starts from defaults.
     */
    public static void clear() {
        roomId = 0;
        roomName = null;
        title = null;
        coverUrl = null;
        hostId = null;
        hostName = null;
        hostAvatar = null;
        liveType = null;
        forecast = null;
        matchTime = null;
        matchDate = null;
        matchId = null;
        liveTextId = null;
        issue = null;
        leagueName = null;
        homeTeam = null;
        homeLogo = null;
        awayTeam = null;
        awayLogo = null;
        frontCamera = true;
        memberCount = 0;
        praiseCount = 0;
    }
}
