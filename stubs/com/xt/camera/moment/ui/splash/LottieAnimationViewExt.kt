// Stand-in for the obfuscated play call the splash screen makes on the animation library's
// view: plays the animation.
package com.xt.camera.moment.ui.splash

import com.airbnb.lottie.LottieAnimationView

fun LottieAnimationView.QAQAQAOBOB0COB1DOB() = playAnimation()
