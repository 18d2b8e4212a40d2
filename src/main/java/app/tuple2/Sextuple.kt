package app.tuple2

/** Six values handed on together as one Koin parameter (VodDetailModule); Arrow's tuple. */
typealias Sextuple<A, B, C, D, E, F> = arrow.core.Tuple6<A, B, C, D, E, F>
