// Stand-in for Umeng share's UMMin (a share service, not served): a mini program to share. The app only declares and passes it;
// it holds nothing.
package com.umeng.socialize.media;

public class UMMin {
}
