/*
 * Holds a message code and a list of EntEditChilid items in public fields, with no methods.
 */
package com.taltarex.homeRange.life.entity;

import java.util.List;

/**
 * Des:默认首页,本地内容
 */
public class EntDefailt{
    public int msgCode;
    public List<EntEditChilid> body;
}
