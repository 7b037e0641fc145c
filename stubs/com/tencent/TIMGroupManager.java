// Stand-in for the Tencent IM SDK's TIMGroupManager (SDK not served): with no IM service, joining and
// leaving groups succeed locally and are remembered for this process, with the members (the users
// logged in to IM) each group holds. Answers come on the main thread, as from the SDK.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> joinedGroups = new LinkedHashSet<>();
    private final Map<String, Set<String>> members = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(final String groupId, String reason, final TIMCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                joinedGroups.add(groupId);
                membersOf(groupId).add(TIMManager.getInstance().getLoginUser());
                callBack.onSuccess();
            }
        });
    }

    public void quitGroup(final String groupId, final TIMCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                joinedGroups.remove(groupId);
                membersOf(groupId).remove(TIMManager.getInstance().getLoginUser());
                callBack.onSuccess();
            }
        });
    }

    public void getGroupList(final TIMValueCallBack<List<TIMGroupBaseInfo>> callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<TIMGroupBaseInfo> groups = new ArrayList<>();
                for (String groupId : joinedGroups) {
                    groups.add(new TIMGroupBaseInfo(groupId));
                }
                callBack.onSuccess(groups);
            }
        });
    }

    public void getGroupMembers(final String groupId, final TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<TIMGroupMemberInfo> list = new ArrayList<>();
                for (String user : membersOf(groupId)) {
                    list.add(new TIMGroupMemberInfo(user));
                }
                callBack.onSuccess(list);
            }
        });
    }

    private Set<String> membersOf(String groupId) {
        Set<String> users = members.get(groupId);
        if (users == null) {
            users = new LinkedHashSet<>();
            members.put(groupId, users);
        }
        return users;
    }
}
