// Stand-in for the Tencent IM SDK's TIMGroupManager (SDK not served): with no IM service, joining and
// leaving groups succeed locally and are remembered for this process; no other member is ever in a
// group. Answers come on the main thread, as from the SDK.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TIMGroupManager {

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> joinedGroups = new LinkedHashSet<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(final String groupId, String reason, final TIMCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                joinedGroups.add(groupId);
                callBack.onSuccess();
            }
        });
    }

    public void quitGroup(final String groupId, final TIMCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                joinedGroups.remove(groupId);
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

    public void getGroupMembers(String groupId, final TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ArrayList<TIMGroupMemberInfo>());
            }
        });
    }
}
