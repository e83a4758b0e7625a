/*
 * Holds a message code and a list of titled, sorted groups of EntEditChilid items.
 */
package com.taltarex.homeRange.life.entity;

import java.util.List;

public class EntFragmentLift {

    public int msgCode;
    public List<Body> body;
    // lift实体类
    public class Body {
        public String title;
        public int sort;
        public int id;
        /**
         * Starts false in every new Body.
         */
        public boolean bg = false;
        public List<EntEditChilid> list;
    }
}
