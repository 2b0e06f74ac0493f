package app.platform2

/**
 * Density-independent pixels as whole screen pixels, written as `5.px`.
 */
val Number.px: Int get() = DensityUtil.toPixelsInt(this)
