package com.sylevo.caibo.db;

/**
 * A share account bound to the user.
 */
public class UnionBindBean {

    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
