// Stand-in for the Aliyun player in this project: playback info; this stand-in decodes nothing, so it reports none.
package com.aliyun.player.bean;

public class InfoBean {
}
