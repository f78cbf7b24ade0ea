// Stand-in for Umeng share's UMVideo (a share service, not served): a video to share. The app only declares and passes it;
// it holds nothing.
package com.umeng.socialize.media;

public class UMVideo {
}
