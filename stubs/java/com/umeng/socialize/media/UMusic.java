// Stand-in for Umeng share's UMusic (a share service, not served): a piece of music to share. The app only declares and passes it;
// it holds nothing.
package com.umeng.socialize.media;

public class UMusic {
}
