// Stand-in for the Tencent QQ SDK (com.tencent.tauth, com.tencent.connect), which no Maven registry serves.
package com.tencent.connect.auth;

/**
 * Stand-in for the QQ SDK's login token. Nobody logs in through the stand-in, so a token holds
 * no user.
 */
public class QQToken {
}
