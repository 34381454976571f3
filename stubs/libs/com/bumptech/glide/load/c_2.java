// Stand-in for Glide's EncodeStrategy, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package com.bumptech.glide.load;

public enum c_2 {
}
