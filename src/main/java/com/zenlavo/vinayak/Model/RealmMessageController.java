/*
 * Looks up the stored personal chat messages exchanged between one user and one other party.
 */
package com.zenlavo.vinayak.Model;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class RealmMessageController {

    Realm realm;

    /**
     * Matches messages in either direction between the two ids, keeps only type Personal, and
     * sorts them by date ascending; realm must already hold an open Realm.
     */
    public RealmResults<RealmMessage> getAllMessageOfPersonalChat(String groupchatid,String userMobile){
        RealmQuery<RealmMessage> userDetails = realm.where(RealmMessage.class);
        userDetails.beginGroup();
        userDetails.equalTo("UserReceiverId", groupchatid);
        userDetails.equalTo("UserSenderId", userMobile);

        // or() splits the group into two branches, and the two conditions inside each branch are
        // joined with an implicit AND.
        userDetails.or();
        userDetails.equalTo("UserSenderId", groupchatid);
        userDetails.equalTo("UserReceiverId", userMobile);
        userDetails.endGroup();
        userDetails.equalTo("MessageType","Personal");

        return userDetails.sort("date").findAll();
    }
}
