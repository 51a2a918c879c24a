package com.zenlavo.vinayak.Model;

import io.realm.j;
import io.realm.t;
import io.realm.u;

public class RealmMessageController {

    j realm;

    public u<RealmMessage> getAllMessageOfPersonalChat(String groupchatid,String userMobile){
        t<RealmMessage> userDetails = realm.M0(RealmMessage.class);
        userDetails.c("UserReceiverId", groupchatid);
        userDetails.c("UserSenderId", userMobile);

        userDetails.i();
        userDetails.c("UserSenderId", groupchatid);
        userDetails.c("UserReceiverId", userMobile);
        userDetails.c("MessageType","Personal");

        return userDetails.f("date");
    }
}
