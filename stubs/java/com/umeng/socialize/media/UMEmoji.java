// Stand-in for Umeng share's UMEmoji (a share service, not served): an emoji to share. The app only declares and passes it;
// it holds nothing.
package com.umeng.socialize.media;

public class UMEmoji {
}
