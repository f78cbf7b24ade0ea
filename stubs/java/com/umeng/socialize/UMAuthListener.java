// Stand-in for Umeng share's UMAuthListener (a sign-in service, not served). The app only passes it on, and the
// stand-in UMShareAPI never answers a sign-in, so it has no methods.
package com.umeng.socialize;

public interface UMAuthListener {
}
