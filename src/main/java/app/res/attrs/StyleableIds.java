/*
 * Holds fixed tables of integer ids and a long list of integer positions, with no methods, so
 * every use is a plain field read from other classes. Each STYLEABLE_n field is an int array built
 * once, when the class is initialized. Each ATTR_INDEX_n field is a compile-time constant that a
 * caller uses as a subscript into some array to pick one id. Nothing in this class links a given
 * index constant to a given array, so the pairing is decided entirely by the code that reads them.
 * The only shared state is the arrays themselves, and every reader sees the same array objects.
 */
package app.res.attrs;

/**
 * Styleable attribute id arrays and their index constants.
 */
public final class StyleableIds {

	// Index constants

	public static final int ATTR_INDEX_1 = 14;
	/**
	 * ATTR_INDEX_1 is 14 and ATTR_INDEX_2 is 15, but the list as a whole is not one running
	 * sequence, and many constants share a value. Every value from ATTR_INDEX_1 to ATTR_INDEX_325
	 * lies between 0 and 71. The code never checks any of them against an array length, so a wrong
	 * pairing fails only at the read, with ArrayIndexOutOfBoundsException. For example, 14 applied
	 * to STYLEABLE_1, which has 29 entries (indexes 0 to 28), selects its fifteenth value,
	 * 2130969212.
	 */
	public static final int ATTR_INDEX_2 = 15;
	/**
	 * These are constant variables (static final primitives with constant initializers), so javac
	 * copies each number into every class that reads it. After a value changes here, every reading
	 * class must be recompiled, or it keeps the old number. For the same reason, reading one of
	 * these constants does not trigger initialization of this class.
	 */
	public static final int ATTR_INDEX_3 = 1;
	/**
	 * ATTR_INDEX_3 and ATTR_INDEX_4 are both 1, so two names can denote the same position.
	 * Changing one of them leaves the other untouched, and the two then point at different slots.
	 */
	public static final int ATTR_INDEX_4 = 1;
	public static final int ATTR_INDEX_5 = 6;
	/**
	 * A value of 58 is a valid subscript only into an array with at least 59 entries, such as
	 * STYLEABLE_19 or STYLEABLE_38. Applied to STYLEABLE_1, whose last index is 28, it throws.
	 */
	public static final int ATTR_INDEX_6 = 58;
	public static final int ATTR_INDEX_7 = 15;
	public static final int ATTR_INDEX_8 = 16;
	public static final int ATTR_INDEX_9 = 2;
	public static final int ATTR_INDEX_10 = 2;
	public static final int ATTR_INDEX_11 = 7;
	public static final int ATTR_INDEX_12 = 59;
	public static final int ATTR_INDEX_13 = 16;
	public static final int ATTR_INDEX_14 = 17;
	public static final int ATTR_INDEX_15 = 3;
	public static final int ATTR_INDEX_16 = 2;
	public static final int ATTR_INDEX_17 = 8;
	public static final int ATTR_INDEX_18 = 62;
	public static final int ATTR_INDEX_19 = 17;
	public static final int ATTR_INDEX_20 = 18;
	public static final int ATTR_INDEX_21 = 4;
	/**
	 * Index 0 reads the first entry and fits every non-empty array. STYLEABLE_4 and STYLEABLE_14
	 * have no entries, so even 0 throws on them.
	 */
	public static final int ATTR_INDEX_22 = 0;
	public static final int ATTR_INDEX_23 = 3;
	public static final int ATTR_INDEX_24 = 9;
	public static final int ATTR_INDEX_25 = 63;
	public static final int ATTR_INDEX_26 = 18;
	public static final int ATTR_INDEX_27 = 19;
	public static final int ATTR_INDEX_28 = 6;
	public static final int ATTR_INDEX_29 = 1;
	public static final int ATTR_INDEX_30 = 4;
	public static final int ATTR_INDEX_31 = 10;
	public static final int ATTR_INDEX_32 = 64;
	public static final int ATTR_INDEX_33 = 19;
	public static final int ATTR_INDEX_34 = 20;
	public static final int ATTR_INDEX_35 = 7;
	public static final int ATTR_INDEX_36 = 2;
	public static final int ATTR_INDEX_37 = 5;
	public static final int ATTR_INDEX_38 = 11;
	public static final int ATTR_INDEX_39 = 65;
	public static final int ATTR_INDEX_40 = 20;
	public static final int ATTR_INDEX_41 = 21;
	public static final int ATTR_INDEX_42 = 8;
	public static final int ATTR_INDEX_43 = 6;
	public static final int ATTR_INDEX_44 = 12;
	public static final int ATTR_INDEX_45 = 66;
	public static final int ATTR_INDEX_46 = 21;
	public static final int ATTR_INDEX_47 = 22;
	public static final int ATTR_INDEX_48 = 9;
	public static final int ATTR_INDEX_49 = 13;
	public static final int ATTR_INDEX_50 = 67;
	public static final int ATTR_INDEX_51 = 22;
	public static final int ATTR_INDEX_52 = 23;
	public static final int ATTR_INDEX_53 = 0;
	public static final int ATTR_INDEX_54 = 14;
	public static final int ATTR_INDEX_55 = 68;
	public static final int ATTR_INDEX_56 = 23;
	public static final int ATTR_INDEX_57 = 0;
	public static final int ATTR_INDEX_58 = 1;
	public static final int ATTR_INDEX_59 = 15;
	public static final int ATTR_INDEX_60 = 69;
	public static final int ATTR_INDEX_61 = 0;
	public static final int ATTR_INDEX_62 = 24;
	public static final int ATTR_INDEX_63 = 0;
	public static final int ATTR_INDEX_64 = 1;
	public static final int ATTR_INDEX_65 = 2;
	public static final int ATTR_INDEX_66 = 0;
	public static final int ATTR_INDEX_67 = 16;
	public static final int ATTR_INDEX_68 = 70;
	public static final int ATTR_INDEX_69 = 1;
	public static final int ATTR_INDEX_70 = 25;
	public static final int ATTR_INDEX_71 = 1;
	public static final int ATTR_INDEX_72 = 2;
	public static final int ATTR_INDEX_73 = 3;
	public static final int ATTR_INDEX_74 = 1;
	public static final int ATTR_INDEX_75 = 17;
	/**
	 * 71 is the largest value among all the index constants. Any array read with it needs at least
	 * 72 entries, which only the longest tables, such as STYLEABLE_19, provide.
	 */
	public static final int ATTR_INDEX_76 = 71;
	public static final int ATTR_INDEX_77 = 2;
	public static final int ATTR_INDEX_78 = 26;
	public static final int ATTR_INDEX_79 = 3;
	public static final int ATTR_INDEX_80 = 4;
	public static final int ATTR_INDEX_81 = 2;
	public static final int ATTR_INDEX_82 = 18;
	public static final int ATTR_INDEX_83 = 3;
	public static final int ATTR_INDEX_84 = 27;
	public static final int ATTR_INDEX_85 = 4;
	public static final int ATTR_INDEX_86 = 3;
	public static final int ATTR_INDEX_87 = 19;
	public static final int ATTR_INDEX_88 = 0;
	public static final int ATTR_INDEX_89 = 4;
	public static final int ATTR_INDEX_90 = 28;
	public static final int ATTR_INDEX_91 = 5;
	public static final int ATTR_INDEX_92 = 4;
	public static final int ATTR_INDEX_93 = 20;
	public static final int ATTR_INDEX_94 = 1;
	public static final int ATTR_INDEX_95 = 5;
	public static final int ATTR_INDEX_96 = 29;
	public static final int ATTR_INDEX_97 = 6;
	public static final int ATTR_INDEX_98 = 5;
	public static final int ATTR_INDEX_99 = 21;
	public static final int ATTR_INDEX_100 = 2;
	public static final int ATTR_INDEX_101 = 6;
	public static final int ATTR_INDEX_102 = 30;
	public static final int ATTR_INDEX_103 = 7;
	public static final int ATTR_INDEX_104 = 6;
	public static final int ATTR_INDEX_105 = 22;
	public static final int ATTR_INDEX_106 = 7;
	public static final int ATTR_INDEX_107 = 31;
	public static final int ATTR_INDEX_108 = 8;
	public static final int ATTR_INDEX_109 = 7;
	public static final int ATTR_INDEX_110 = 23;
	public static final int ATTR_INDEX_111 = 8;
	public static final int ATTR_INDEX_112 = 32;
	public static final int ATTR_INDEX_113 = 9;
	public static final int ATTR_INDEX_114 = 8;
	public static final int ATTR_INDEX_115 = 24;
	public static final int ATTR_INDEX_116 = 9;
	public static final int ATTR_INDEX_117 = 33;
	/**
	 * ATTR_INDEX_117 is 33 and ATTR_INDEX_118 is 0. Neighbouring declarations jump between
	 * unrelated values, so a constant's place in this list does not predict its value or which
	 * array it is meant for.
	 */
	public static final int ATTR_INDEX_118 = 0;
	public static final int ATTR_INDEX_119 = 9;
	public static final int ATTR_INDEX_120 = 25;
	public static final int ATTR_INDEX_121 = 10;
	public static final int ATTR_INDEX_122 = 34;
	public static final int ATTR_INDEX_123 = 1;
	public static final int ATTR_INDEX_124 = 0;
	public static final int ATTR_INDEX_125 = 26;
	public static final int ATTR_INDEX_126 = 11;
	public static final int ATTR_INDEX_127 = 35;
	public static final int ATTR_INDEX_128 = 2;
	public static final int ATTR_INDEX_129 = 1;
	public static final int ATTR_INDEX_130 = 27;
	public static final int ATTR_INDEX_131 = 12;
	public static final int ATTR_INDEX_132 = 36;
	public static final int ATTR_INDEX_133 = 3;
	public static final int ATTR_INDEX_134 = 2;
	public static final int ATTR_INDEX_135 = 28;
	public static final int ATTR_INDEX_136 = 13;
	public static final int ATTR_INDEX_137 = 37;
	public static final int ATTR_INDEX_138 = 4;
	public static final int ATTR_INDEX_139 = 3;
	public static final int ATTR_INDEX_140 = 29;
	public static final int ATTR_INDEX_141 = 14;
	public static final int ATTR_INDEX_142 = 39;
	public static final int ATTR_INDEX_143 = 5;
	public static final int ATTR_INDEX_144 = 4;
	public static final int ATTR_INDEX_145 = 30;
	public static final int ATTR_INDEX_146 = 15;
	public static final int ATTR_INDEX_147 = 40;
	public static final int ATTR_INDEX_148 = 0;
	public static final int ATTR_INDEX_149 = 5;
	public static final int ATTR_INDEX_150 = 31;
	public static final int ATTR_INDEX_151 = 16;
	public static final int ATTR_INDEX_152 = 41;
	public static final int ATTR_INDEX_153 = 1;
	public static final int ATTR_INDEX_154 = 0;
	public static final int ATTR_INDEX_155 = 6;
	public static final int ATTR_INDEX_156 = 32;
	public static final int ATTR_INDEX_157 = 17;
	public static final int ATTR_INDEX_158 = 1;
	public static final int ATTR_INDEX_159 = 7;
	public static final int ATTR_INDEX_160 = 33;
	public static final int ATTR_INDEX_161 = 18;
	public static final int ATTR_INDEX_162 = 0;
	public static final int ATTR_INDEX_163 = 2;
	public static final int ATTR_INDEX_164 = 11;
	public static final int ATTR_INDEX_165 = 34;
	public static final int ATTR_INDEX_166 = 19;
	public static final int ATTR_INDEX_167 = 1;
	public static final int ATTR_INDEX_168 = 3;
	public static final int ATTR_INDEX_169 = 12;
	public static final int ATTR_INDEX_170 = 35;
	public static final int ATTR_INDEX_171 = 20;
	public static final int ATTR_INDEX_172 = 0;
	public static final int ATTR_INDEX_173 = 2;
	public static final int ATTR_INDEX_174 = 4;
	public static final int ATTR_INDEX_175 = 0;
	public static final int ATTR_INDEX_176 = 36;
	public static final int ATTR_INDEX_177 = 21;
	public static final int ATTR_INDEX_178 = 1;
	public static final int ATTR_INDEX_179 = 3;
	public static final int ATTR_INDEX_180 = 5;
	public static final int ATTR_INDEX_181 = 0;
	public static final int ATTR_INDEX_182 = 1;
	public static final int ATTR_INDEX_183 = 37;
	public static final int ATTR_INDEX_184 = 23;
	public static final int ATTR_INDEX_185 = 4;
	public static final int ATTR_INDEX_186 = 6;
	public static final int ATTR_INDEX_187 = 1;
	public static final int ATTR_INDEX_188 = 0;
	public static final int ATTR_INDEX_189 = 2;
	/**
	 * ATTR_INDEX_142 is 39, while ATTR_INDEX_190 is 38. Values are not in declaration order, so a
	 * search for a free or missing position has to scan the whole list.
	 */
	public static final int ATTR_INDEX_190 = 38;
	public static final int ATTR_INDEX_191 = 0;
	public static final int ATTR_INDEX_192 = 5;
	public static final int ATTR_INDEX_193 = 7;
	public static final int ATTR_INDEX_194 = 2;
	public static final int ATTR_INDEX_195 = 3;
	public static final int ATTR_INDEX_196 = 39;
	public static final int ATTR_INDEX_197 = 1;
	public static final int ATTR_INDEX_198 = 6;
	public static final int ATTR_INDEX_199 = 8;
	public static final int ATTR_INDEX_200 = 3;
	public static final int ATTR_INDEX_201 = 4;
	public static final int ATTR_INDEX_202 = 40;
	public static final int ATTR_INDEX_203 = 2;
	public static final int ATTR_INDEX_204 = 7;
	public static final int ATTR_INDEX_205 = 9;
	public static final int ATTR_INDEX_206 = 4;
	public static final int ATTR_INDEX_207 = 5;
	public static final int ATTR_INDEX_208 = 41;
	public static final int ATTR_INDEX_209 = 3;
	public static final int ATTR_INDEX_210 = 8;
	public static final int ATTR_INDEX_211 = 10;
	public static final int ATTR_INDEX_212 = 6;
	public static final int ATTR_INDEX_213 = 6;
	public static final int ATTR_INDEX_214 = 42;
	public static final int ATTR_INDEX_215 = 0;
	public static final int ATTR_INDEX_216 = 0;
	public static final int ATTR_INDEX_217 = 9;
	public static final int ATTR_INDEX_218 = 11;
	public static final int ATTR_INDEX_219 = 7;
	public static final int ATTR_INDEX_220 = 7;
	public static final int ATTR_INDEX_221 = 43;
	public static final int ATTR_INDEX_222 = 1;
	public static final int ATTR_INDEX_223 = 1;
	public static final int ATTR_INDEX_224 = 10;
	public static final int ATTR_INDEX_225 = 12;
	public static final int ATTR_INDEX_226 = 8;
	public static final int ATTR_INDEX_227 = 0;
	public static final int ATTR_INDEX_228 = 8;
	public static final int ATTR_INDEX_229 = 44;
	public static final int ATTR_INDEX_230 = 2;
	public static final int ATTR_INDEX_231 = 0;
	public static final int ATTR_INDEX_232 = 2;
	public static final int ATTR_INDEX_233 = 11;
	public static final int ATTR_INDEX_234 = 13;
	public static final int ATTR_INDEX_235 = 9;
	public static final int ATTR_INDEX_236 = 9;
	public static final int ATTR_INDEX_237 = 45;
	public static final int ATTR_INDEX_238 = 3;
	public static final int ATTR_INDEX_239 = 1;
	public static final int ATTR_INDEX_240 = 3;
	public static final int ATTR_INDEX_241 = 12;
	public static final int ATTR_INDEX_242 = 14;
	public static final int ATTR_INDEX_243 = 10;
	public static final int ATTR_INDEX_244 = 10;
	public static final int ATTR_INDEX_245 = 46;
	public static final int ATTR_INDEX_246 = 4;
	public static final int ATTR_INDEX_247 = 3;
	public static final int ATTR_INDEX_248 = 4;
	public static final int ATTR_INDEX_249 = 15;
	public static final int ATTR_INDEX_250 = 15;
	public static final int ATTR_INDEX_251 = 12;
	public static final int ATTR_INDEX_252 = 47;
	public static final int ATTR_INDEX_253 = 5;
	public static final int ATTR_INDEX_254 = 4;
	public static final int ATTR_INDEX_255 = 5;
	public static final int ATTR_INDEX_256 = 16;
	public static final int ATTR_INDEX_257 = 16;
	public static final int ATTR_INDEX_258 = 0;
	public static final int ATTR_INDEX_259 = 14;
	public static final int ATTR_INDEX_260 = 48;
	public static final int ATTR_INDEX_261 = 6;
	public static final int ATTR_INDEX_262 = 5;
	public static final int ATTR_INDEX_263 = 6;
	public static final int ATTR_INDEX_264 = 19;
	public static final int ATTR_INDEX_265 = 1;
	public static final int ATTR_INDEX_266 = 49;
	public static final int ATTR_INDEX_267 = 7;
	public static final int ATTR_INDEX_268 = 6;
	public static final int ATTR_INDEX_269 = 7;
	/**
	 * Only the value 0 fits the one-entry arrays such as STYLEABLE_2, STYLEABLE_25 and
	 * STYLEABLE_141. Any constant of 1 or more throws when used on them.
	 */
	public static final int ATTR_INDEX_270 = 0;
	public static final int ATTR_INDEX_271 = 20;
	public static final int ATTR_INDEX_272 = 0;
	public static final int ATTR_INDEX_273 = 2;
	public static final int ATTR_INDEX_274 = 0;
	public static final int ATTR_INDEX_275 = 50;
	public static final int ATTR_INDEX_276 = 8;
	public static final int ATTR_INDEX_277 = 7;
	public static final int ATTR_INDEX_278 = 8;
	public static final int ATTR_INDEX_279 = 21;
	public static final int ATTR_INDEX_280 = 1;
	public static final int ATTR_INDEX_281 = 3;
	public static final int ATTR_INDEX_282 = 51;
	public static final int ATTR_INDEX_283 = 8;
	public static final int ATTR_INDEX_284 = 9;
	public static final int ATTR_INDEX_285 = 4;
	public static final int ATTR_INDEX_286 = 0;
	public static final int ATTR_INDEX_287 = 52;
	public static final int ATTR_INDEX_288 = 9;
	public static final int ATTR_INDEX_289 = 10;
	public static final int ATTR_INDEX_290 = 0;
	public static final int ATTR_INDEX_291 = 0;
	public static final int ATTR_INDEX_292 = 5;
	public static final int ATTR_INDEX_293 = 1;
	public static final int ATTR_INDEX_294 = 53;
	public static final int ATTR_INDEX_295 = 0;
	public static final int ATTR_INDEX_296 = 10;
	public static final int ATTR_INDEX_297 = 11;
	public static final int ATTR_INDEX_298 = 1;
	public static final int ATTR_INDEX_299 = 1;
	public static final int ATTR_INDEX_300 = 6;
	public static final int ATTR_INDEX_301 = 2;
	public static final int ATTR_INDEX_302 = 54;
	public static final int ATTR_INDEX_303 = 1;
	public static final int ATTR_INDEX_304 = 11;
	public static final int ATTR_INDEX_305 = 12;
	public static final int ATTR_INDEX_306 = 0;
	public static final int ATTR_INDEX_307 = 2;
	public static final int ATTR_INDEX_308 = 7;
	public static final int ATTR_INDEX_309 = 3;
	public static final int ATTR_INDEX_310 = 55;
	public static final int ATTR_INDEX_311 = 2;
	public static final int ATTR_INDEX_312 = 12;
	public static final int ATTR_INDEX_313 = 13;
	public static final int ATTR_INDEX_314 = 1;
	public static final int ATTR_INDEX_315 = 3;
	public static final int ATTR_INDEX_316 = 8;
	public static final int ATTR_INDEX_317 = 4;
	public static final int ATTR_INDEX_318 = 56;
	public static final int ATTR_INDEX_319 = 13;
	public static final int ATTR_INDEX_320 = 14;
	public static final int ATTR_INDEX_321 = 2;
	public static final int ATTR_INDEX_322 = 0;
	public static final int ATTR_INDEX_323 = 9;
	public static final int ATTR_INDEX_324 = 5;
	/**
	 * ATTR_INDEX_325 is the last index constant, with value 57. Like the others, it only has
	 * meaning together with the array its caller pairs it with.
	 */
	public static final int ATTR_INDEX_325 = 57;

	// Attribute id arrays

	public static final int[] STYLEABLE_1 = {
	    2130968656, 2130968663, 2130968664, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968999, 2130969027, 2130969028, 2130969073, 2130969204, 2130969212, 2130969218, 2130969219, 2130969223, 2130969243, 2130969267, 2130969410, 2130969583, 2130969640, 2130969659, 2130969660, 2130969815, 2130969819, 2130969959, 2130969973
	};
	/**
	 * `final` fixes only the array reference, not its elements, and every reader shares the same
	 * array object. A write into any element is therefore seen by every other user for the rest of
	 * the run. Apart from the two empty arrays, the values in each array are listed in ascending
	 * order as written. An id's index therefore equals the number of smaller ids in that same
	 * array. This array has a single entry, so only index 0 is valid. Its value 16842931 is also
	 * at index 0 of STYLEABLE_43, STYLEABLE_68 and STYLEABLE_101.
	 */
	public static final int[] STYLEABLE_2 = {
	    16842931
	};
	/**
	 * A single entry, so only index 0 is valid. The same value, 16843071, is also at index 0 of
	 * STYLEABLE_27, so an id can have the same position in two arrays by chance.
	 */
	public static final int[] STYLEABLE_3 = {
	    16843071
	};
	/**
	 * An empty array of length 0: any subscript, including 0, throws
	 * ArrayIndexOutOfBoundsException, and a loop over it runs zero times. It is still a distinct
	 * non-null object.
	 */
	public static final int[] STYLEABLE_4 = {
	};
	/**
	 * Six entries, indexes 0 to 5. Five of its values also occur in STYLEABLE_1, but at other
	 * positions. For example, 2130969204 is at index 3 here and at index 13 in STYLEABLE_1. So an
	 * index constant chosen for one of these arrays cannot be reused on the other.
	 */
	public static final int[] STYLEABLE_5 = {
	    2130968656, 2130968663, 2130968865, 2130969204, 2130969819, 2130969973
	};
	public static final int[] STYLEABLE_6 = {
	    2130969104, 2130969249
	};
	public static final int[] STYLEABLE_7 = {
	    16842994, 2130968729, 2130968732, 2130969398, 2130969399, 2130969579, 2130969752, 2130969760
	};
	/**
	 * Six entries, indexes 0 to 5. STYLEABLE_123 lists exactly the same six values in the same
	 * order, but the two initializers create two separate array objects. A write into one
	 * therefore does not show in the other.
	 */
	public static final int[] STYLEABLE_8 = {
	    16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};
	/**
	 * Two entries. 16842960 is at index 0, as it also is in STYLEABLE_142, and 16843161 is at
	 * index 1.
	 */
	public static final int[] STYLEABLE_9 = {
	    16842960, 16843161
	};
	/**
	 * 16843161 is at index 0 here but at index 1 in STYLEABLE_9. This is an example of one id
	 * taking different subscripts depending on the array that holds it.
	 */
	public static final int[] STYLEABLE_10 = {
	    16843161, 16843849, 16843850, 16843851
	};
	public static final int[] STYLEABLE_11 = {
	    16842964, 16843919, 16844096, 2130969073, 2130969105, 2130969387, 2130969388, 2130969389, 2130969804
	};
	public static final int[] STYLEABLE_12 = {
	    2130969795, 2130969796, 2130969800, 2130969801
	};
	public static final int[] STYLEABLE_13 = {
	    2130969382, 2130969383, 2130969384
	};
	/**
	 * Like STYLEABLE_4, this array has length 0, so no index constant of any value can be used on
	 * it without throwing.
	 */
	public static final int[] STYLEABLE_14 = {
	};
	public static final int[] STYLEABLE_15 = {
	    16843033, 2130969784, 2130969956, 2130969957
	};
	public static final int[] STYLEABLE_16 = {
	    16843074, 2130969950, 2130969951, 2130969952
	};
	public static final int[] STYLEABLE_17 = {
	    16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
	};
	/**
	 * 16842804, at index 0, is also the first value of STYLEABLE_17, STYLEABLE_29, STYLEABLE_86,
	 * STYLEABLE_113, STYLEABLE_114, STYLEABLE_133 and STYLEABLE_135. Beyond index 0 the positions
	 * of shared ids no longer line up between these arrays.
	 */
	public static final int[] STYLEABLE_18 = {
	    16842804, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130969052, 2130969053, 2130969054, 2130969055, 2130969057, 2130969058, 2130969059, 2130969060, 2130969077, 2130969142, 2130969180, 2130969189, 2130969295, 2130969391, 2130969869, 2130969924
	};
	/**
	 * Only the first two values are below 2130968000. Because the list is ascending, every larger
	 * id starts at index 2, and this is one of the few arrays long enough for the largest index
	 * constants.
	 */
	public static final int[] STYLEABLE_19 = {
	    16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968616, 2130968620, 2130968621, 2130968622, 2130968623, 2130968648, 2130968702, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968734, 2130968735, 2130968811, 2130968822, 2130968879, 2130968880, 2130968881, 2130968883, 2130968884, 2130968885, 2130968886, 2130968911, 2130968913, 2130968935, 2130968968, 2130969018, 2130969023, 2130969024, 2130969033, 2130969038, 2130969064, 2130969065, 2130969069, 2130969070, 2130969072, 2130969218, 2130969237, 2130969394, 2130969395, 2130969396, 2130969397, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969614, 2130969615, 2130969616, 2130969639, 2130969641, 2130969679, 2130969682, 2130969683, 2130969684, 2130969711, 2130969716, 2130969718, 2130969719, 2130969772, 2130969773, 2130969831, 2130969892, 2130969894, 2130969895, 2130969896, 2130969898, 2130969899, 2130969900, 2130969901, 2130969912, 2130969913, 2130969976, 2130969977, 2130969979, 2130969980, 2130970020, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039, 2130970040, 2130970041, 2130970042, 2130970043, 2130970044
	};
	public static final int[] STYLEABLE_20 = {
	    2130968657, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130969220, 2130969221, 2130969493, 2130969590, 2130969592, 2130970018, 2130970019
	};
	public static final int[] STYLEABLE_21 = {
	    16843065, 2130969209, 2130969244, 2130969523, 2130969739, 2130969742, 2130969988, 2130969991, 2130969996
	};
	public static final int[] STYLEABLE_22 = {
	    2130968618, 2130968665, 2130969073, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969213, 2130969518, 2130969582, 2130969606, 2130969608, 2130969609, 2130969694
	};
	public static final int[] STYLEABLE_23 = {
	    16843072, 2130968943, 2130969261
	};
	public static final int[] STYLEABLE_24 = {
	    16843039, 16843040, 16843840, 2130968665, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968694, 2130968695, 2130968696, 2130968697, 2130969197, 2130969425, 2130969426, 2130969427, 2130969606, 2130969608, 2130969609, 2130969612, 2130969725, 2130969733, 2130969738
	};
	/**
	 * A single entry, so index 0 is the only subscript that reads it.
	 */
	public static final int[] STYLEABLE_25 = {
	    2130968630
	};
	public static final int[] STYLEABLE_26 = {
	    2130969678, 2130969736
	};
	public static final int[] STYLEABLE_27 = {
	    16843071, 16843072, 2130968738, 2130968739, 2130968740, 2130968742, 2130968743, 2130968744, 2130968959, 2130968960, 2130968962, 2130968963, 2130968965
	};
	public static final int[] STYLEABLE_28 = {
	    16843016, 2130968808, 2130968809, 2130968810
	};
	public static final int[] STYLEABLE_29 = {
	    16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968814, 2130968815, 2130968819, 2130968820, 2130968823, 2130968824, 2130968825, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968838, 2130968839, 2130968840, 2130968842, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130969091, 2130969210, 2130969224, 2130969229, 2130969696, 2130969725, 2130969733, 2130969748, 2130969914, 2130969929
	};
	public static final int[] STYLEABLE_30 = {
	    2130968813, 2130968834, 2130968835, 2130968836, 2130969722, 2130969761, 2130969763
	};
	public static final int[] STYLEABLE_31 = {
	    2130969245, 2130969247, 2130969248
	};
	public static final int[] STYLEABLE_32 = {
	    2130968854, 2130968857
	};
	public static final int[] STYLEABLE_33 = {
	    2130968855, 2130969456, 2130969723
	};
	public static final int[] STYLEABLE_34 = {
	    2130968870, 2130968871, 2130968872, 2130968966, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969124, 2130969191, 2130969497, 2130969705, 2130969707, 2130969805, 2130969959, 2130969961, 2130969962, 2130969969, 2130969972, 2130969975
	};
	public static final int[] STYLEABLE_35 = {
	    2130969305, 2130969306
	};
	public static final int[] STYLEABLE_36 = {
	    16843173, 16843551, 16844359, 2130968631, 2130969291
	};
	public static final int[] STYLEABLE_37 = {
	    16843015, 2130968726, 2130968736, 2130968737
	};
	/**
	 * Counting the 27 values below 2130968000 at indexes 0 to 26 puts 2130968635 at index 27,
	 * 2130968638 at 28 and 2130968683 at 29. Inserting or removing any earlier id would shift all
	 * later positions and invalidate every index constant pointing past that spot.
	 */
	public static final int[] STYLEABLE_38 = {
	    16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968635, 2130968638, 2130968683, 2130968684, 2130968685, 2130968806, 2130968948, 2130968949, 2130969051, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969199, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969357, 2130969358, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969372, 2130969386, 2130969573, 2130969574, 2130969622, 2130969630, 2130969637, 2130969673, 2130969674, 2130969675, 2130969999, 2130970001, 2130970003, 2130970025
	};
	/**
	 * This array shares much of its content with STYLEABLE_38 but has its own smaller ids. It has
	 * 25 values below 2130968000, so 2130968683 sits at index 25 here versus 29 in STYLEABLE_38.
	 */
	public static final int[] STYLEABLE_39 = {
	    16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968683, 2130968684, 2130968685, 2130968806, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968945, 2130968948, 2130968949, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969199, 2130969298, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969357, 2130969358, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969372, 2130969377, 2130969386
	};
	public static final int[] STYLEABLE_40 = {
	    2130968951, 2130969635
	};
	/**
	 * This array matches STYLEABLE_38 at its start but adds 16843189 and 16843190 right after
	 * 16843072. Every later shared id therefore moves two places further. For example, 2130968683
	 * is at index 31 here, against 29 in STYLEABLE_38.
	 */
	public static final int[] STYLEABLE_41 = {
	    16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968635, 2130968638, 2130968683, 2130968684, 2130968685, 2130968806, 2130968944, 2130968948, 2130968949, 2130969017, 2130969051, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969199, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969352, 2130969353, 2130969354, 2130969355, 2130969357, 2130969358, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969372, 2130969386, 2130969573, 2130969574, 2130969622, 2130969630, 2130969637, 2130969675, 2130970001, 2130970003
	};
	public static final int[] STYLEABLE_42 = {
	    2130969290, 2130969803
	};
	public static final int[] STYLEABLE_43 = {
	    16842931, 2130969302, 2130969303, 2130969304, 2130969356, 2130969370, 2130969371
	};
	public static final int[] STYLEABLE_44 = {
	    2130968645, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130969000, 2130969001, 2130969002, 2130969520
	};
	public static final int[] STYLEABLE_45 = {
	    2130968643, 2130968644, 2130968682, 2130968878, 2130969056, 2130969196, 2130969771, 2130969935
	};
	public static final int[] STYLEABLE_46 = {
	    2130969073
	};
	public static final int[] STYLEABLE_47 = {
	    2130968869, 2130969073, 2130969115, 2130969116, 2130969210, 2130969748, 2130969753
	};
	public static final int[] STYLEABLE_48 = {
	    2130968686, 2130968687
	};
	public static final int[] STYLEABLE_49 = {
	    16842766, 2130968665, 2130968666, 2130968701, 2130969073, 2130969091, 2130969132, 2130969133, 2130969210, 2130969222, 2130969495, 2130969657, 2130969696, 2130969725, 2130969733, 2130969748, 2130970012
	};
	public static final int[] STYLEABLE_50 = {
	    2130968686
	};
	public static final int[] STYLEABLE_51 = {
	    2130969278, 2130969392
	};
	public static final int[] STYLEABLE_52 = {
	    2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187
	};
	public static final int[] STYLEABLE_53 = {
	    16844082, 16844083, 16844095, 16844143, 16844144, 2130969179, 2130969188, 2130969189, 2130969190, 2130970008
	};
	public static final int[] STYLEABLE_54 = {
	    16843017, 16843264, 2130969193
	};
	public static final int[] STYLEABLE_55 = {
	    16842755, 16842960, 16842961
	};
	public static final int[] STYLEABLE_56 = {
	    16842755, 16842961
	};
	/**
	 * Twelve entries, indexes 0 to 11. The jump from 16843172 to 16843265 shows that the values
	 * need not be consecutive. Only their order fixes the positions.
	 */
	public static final int[] STYLEABLE_57 = {
	    16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
	};
	/**
	 * Two entries. 16843173 is at index 0 here, at index 0 of STYLEABLE_36 and at index 2 of
	 * STYLEABLE_98.
	 */
	public static final int[] STYLEABLE_58 = {
	    16843173, 16844052
	};
	public static final int[] STYLEABLE_59 = {
	    2130968633, 2130968698, 2130968720, 2130968967, 2130968990, 2130969238, 2130969239, 2130969240, 2130969241, 2130969604, 2130969698, 2130969699, 2130969702, 2130970027
	};
	/**
	 * All seven values also appear in STYLEABLE_24. There, 2130969425 sits at index 14 after three
	 * small ids and eleven larger ones, while here it is at index 0.
	 */
	public static final int[] STYLEABLE_60 = {
	    2130969425, 2130969426, 2130969427, 2130969606, 2130969608, 2130969609, 2130969612
	};
	public static final int[] STYLEABLE_61 = {
	    16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968992, 2130969195, 2130969573, 2130969575, 2130969999, 2130970001, 2130970003
	};
	/**
	 * 21 entries. The first 16 match STYLEABLE_64 exactly. After that, this array ends with
	 * 2130970029 to 2130970033, so 2130970029 is at index 16 here.
	 */
	public static final int[] STYLEABLE_62 = {
	    16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968992, 2130969195, 2130969573, 2130969575, 2130970001, 2130970003, 2130970029, 2130970030, 2130970031, 2130970032, 2130970033
	};
	public static final int[] STYLEABLE_63 = {
	    2130968992, 2130969051, 2130969195, 2130969288, 2130969575, 2130969622, 2130969624, 2130969625, 2130969626, 2130969627, 2130969764, 2130970001
	};
	/**
	 * Like STYLEABLE_62 for its first 16 entries, but it then starts at 2130970028. This pushes
	 * 2130970029 to index 17 and leaves 2130970033 out, so a subscript valid for the tail of one
	 * of the pair reads a different id in the other.
	 */
	public static final int[] STYLEABLE_64 = {
	    16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968992, 2130969195, 2130969573, 2130969575, 2130970001, 2130970003, 2130970028, 2130970029, 2130970030, 2130970031, 2130970032
	};
	public static final int[] STYLEABLE_65 = {
	    2130969195, 2130969575, 2130969576, 2130969577, 2130969593, 2130969595, 2130969596, 2130970005, 2130970006, 2130970007, 2130970022, 2130970023, 2130970024
	};
	/**
	 * Only nine values precede 2130968683 here, so that id is at index 9. The same id is at 25, 29
	 * and 31 in STYLEABLE_39, STYLEABLE_38 and STYLEABLE_41.
	 */
	public static final int[] STYLEABLE_66 = {
	    16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968683, 2130968684, 2130968685, 2130968806, 2130968948, 2130968949, 2130969199, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969357, 2130969358, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969372, 2130969386, 2130969494, 2130969499, 2130969522, 2130969526
	};
	public static final int[] STYLEABLE_67 = {
	    16842927, 16842948, 16843046, 16843047, 16843048, 2130969028, 2130969036, 2130969500, 2130969746
	};
	public static final int[] STYLEABLE_68 = {
	    16842931, 16842996, 16842997, 16843137
	};
	public static final int[] STYLEABLE_69 = {
	    2130969242, 2130969246
	};
	public static final int[] STYLEABLE_70 = {
	    16843436, 16843437
	};
	public static final int[] STYLEABLE_71 = {
	    2130968658, 2130968659, 2130968660, 2130968661
	};
	public static final int[] STYLEABLE_72 = {
	    2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433
	};
	public static final int[] STYLEABLE_73 = {
	    16843296, 16843916, 2130969756, 2130969757, 2130969758, 2130969759
	};
	public static final int[] STYLEABLE_74 = {
	    16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968665, 2130968666, 2130968978, 2130969073, 2130969223, 2130969225, 2130969226, 2130969227, 2130969230, 2130969231, 2130969696, 2130969725, 2130969733, 2130969807, 2130969808, 2130969974
	};
	public static final int[] STYLEABLE_75 = {
	    16842766, 2130968812, 2130969722, 2130969763
	};
	public static final int[] STYLEABLE_76 = {
	    16843277, 2130969004, 2130969005, 2130969006, 2130969007, 2130969589, 2130969681, 2130970045, 2130970046, 2130970047
	};
	public static final int[] STYLEABLE_77 = {
	    16843191, 16843192, 16843193, 16843194, 2130969259, 2130969271, 2130969272, 2130969279, 2130969280, 2130969284
	};
	public static final int[] STYLEABLE_78 = {
	    16843237, 2130968741, 2130968814, 2130968816, 2130968817, 2130968818, 2130968819, 2130969696, 2130969725, 2130969733, 2130969797, 2130969807, 2130969808
	};
	public static final int[] STYLEABLE_79 = {
	    16843015, 2130968726, 2130968728, 2130968730, 2130968731, 2130968736, 2130968804, 2130968821, 2130969094, 2130969101, 2130970015
	};
	public static final int[] STYLEABLE_80 = {
	    2130969798, 2130969799
	};
	public static final int[] STYLEABLE_81 = {
	    2130969029, 2130969034, 2130969035, 2130969037, 2130969296
	};
	public static final int[] STYLEABLE_82 = {
	    2130968736, 2130970015
	};
	/**
	 * The pair 2130969725 and 2130969733 recurs in many arrays. Here it fills indexes 0 and 1,
	 * while in STYLEABLE_49 the same two ids are at indexes 13 and 14.
	 */
	public static final int[] STYLEABLE_83 = {
	    2130969725, 2130969733
	};
	public static final int[] STYLEABLE_84 = {
	    2130969938, 2130969939, 2130969940, 2130969992, 2130969993, 2130969994
	};
	/**
	 * Three entries. It shares 16844159 and 2130969391 with STYLEABLE_86 at the same indexes, 1
	 * and 2, but the values at index 0 differ.
	 */
	public static final int[] STYLEABLE_85 = {
	    16843958, 16844159, 2130969391
	};
	/**
	 * Index 0 holds 16842804, the value that also starts STYLEABLE_18 and several other arrays.
	 * Indexes 1 and 2 match STYLEABLE_85.
	 */
	public static final int[] STYLEABLE_86 = {
	    16842804, 16844159, 2130969391
	};
	public static final int[] STYLEABLE_87 = {
	    2130968856, 2130969289
	};
	public static final int[] STYLEABLE_88 = {
	    2130969411, 2130969413, 2130969582, 2130969816, 2130969960
	};
	public static final int[] STYLEABLE_89 = {
	    16842766, 16842960, 16843156, 16843230, 16843231, 16843232
	};
	public static final int[] STYLEABLE_90 = {
	    16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968632, 2130968952, 2130969230, 2130969231, 2130969591, 2130969740, 2130969982
	};
	public static final int[] STYLEABLE_91 = {
	    16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969656, 2130969809
	};
	public static final int[] STYLEABLE_92 = {
	    2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969532
	};
	public static final int[] STYLEABLE_93 = {
	    2130968635, 2130968638, 2130969051, 2130969572, 2130969574, 2130969622, 2130969673, 2130969674, 2130969675, 2130970001
	};
	public static final int[] STYLEABLE_94 = {
	    2130969594, 2130969597
	};
	public static final int[] STYLEABLE_95 = {
	    2130968641, 2130968991, 2130969298, 2130969533, 2130969573, 2130969749
	};
	public static final int[] STYLEABLE_96 = {
	    2130969008, 2130969299
	};
	public static final int[] STYLEABLE_97 = {
	    2130969865, 2130969866, 2130969867
	};
	public static final int[] STYLEABLE_98 = {
	    16843093, 16843097, 16843173, 2130969424, 2130969725
	};
	public static final int[] STYLEABLE_99 = {
	    2130968665, 2130969073, 2130969257, 2130969258, 2130969263, 2130969264, 2130969268, 2130969269, 2130969270, 2130969282, 2130969283, 2130969284, 2130969294, 2130969517
	};
	public static final int[] STYLEABLE_100 = {
	    2130969203, 2130969266, 2130969519, 2130969606, 2130969612
	};
	public static final int[] STYLEABLE_101 = {
	    16842931, 16842964, 16842973, 16843039, 2130968704, 2130969034, 2130969035, 2130969062, 2130969073, 2130969203, 2130969258, 2130969260, 2130969262, 2130969263, 2130969264, 2130969265, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969281, 2130969284, 2130969285, 2130969517, 2130969725, 2130969733, 2130969810, 2130969811, 2130969812, 2130969813, 2130969983
	};
	public static final int[] STYLEABLE_102 = {
	    2130968853, 2130969864
	};
	public static final int[] STYLEABLE_103 = {
	    2130968647, 2130969048, 2130969049, 2130969050, 2130969390, 2130969490, 2130969498, 2130969578, 2130969587, 2130969599, 2130969697, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969984, 2130969985, 2130969986
	};
	public static final int[] STYLEABLE_104 = {
	    16843126, 16843465, 2130969603
	};
	public static final int[] STYLEABLE_105 = {
	    2130969794
	};
	public static final int[] STYLEABLE_106 = {
	    16842972, 16843551, 2130969344, 2130969573, 2130970025
	};
	public static final int[] STYLEABLE_107 = {
	    2130969456
	};
	public static final int[] STYLEABLE_108 = {
	    2130969524, 2130970017
	};
	public static final int[] STYLEABLE_109 = {
	    2130969605, 2130969611
	};
	public static final int[] STYLEABLE_110 = {
	    16842948, 16842987, 16842993, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969300, 2130969695, 2130969770, 2130969785
	};
	public static final int[] STYLEABLE_111 = {
	    2130969251
	};
	public static final int[] STYLEABLE_112 = {
	    2130968693
	};
	public static final int[] STYLEABLE_113 = {
	    16842804, 16843087, 16843088, 2130969009, 2130969011, 2130969073, 2130969192, 2130969211, 2130969582, 2130969807, 2130969808, 2130969958
	};
	public static final int[] STYLEABLE_114 = {
	    16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968636, 2130968637, 2130968649, 2130968858, 2130968942, 2130969010, 2130969198, 2130969203, 2130969211, 2130969232, 2130969297, 2130969676, 2130969677, 2130969708, 2130969709, 2130969710, 2130969814, 2130969823, 2130970014, 2130970026
	};
	public static final int[] STYLEABLE_115 = {
	    2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983
	};
	public static final int[] STYLEABLE_116 = {
	    2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130969725, 2130969733, 2130969807, 2130969808
	};
	public static final int[] STYLEABLE_117 = {
	    16843039, 16843040, 16843840, 2130968665, 2130968688, 2130968972, 2130969725, 2130969733
	};
	public static final int[] STYLEABLE_118 = {
	    16842766, 16842788, 16843078, 16843486, 16843487, 2130969200, 2130969201, 2130969292, 2130969293, 2130969525, 2130969936, 2130969937, 2130969941, 2130969942, 2130969943, 2130969947, 2130969948, 2130969949, 2130969953, 2130969954, 2130969955, 2130969988, 2130969989, 2130969990, 2130969995
	};
	public static final int[] STYLEABLE_119 = {
	    2130969766, 2130969767, 2130969768
	};
	public static final int[] STYLEABLE_120 = {
	    16843039, 2130968613, 2130968639, 2130968662, 2130968665, 2130968666, 2130969073, 2130969491, 2130969725, 2130969733
	};
	public static final int[] STYLEABLE_121 = {
	    16842930, 16843126, 16843131, 16843362, 2130969640
	};
	/**
	 * Two entries. 2130968950 is at index 1 here, behind the smaller 16842960, but at index 0 of
	 * STYLEABLE_138.
	 */
	public static final int[] STYLEABLE_122 = {
	    16842960, 2130968950
	};
	/**
	 * Identical in content and order to STYLEABLE_8, so the same subscripts read the same ids from
	 * either. They remain separate array objects.
	 */
	public static final int[] STYLEABLE_123 = {
	    16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};
	/**
	 * A single entry whose value, 16843161, is also in STYLEABLE_9 at index 1 and STYLEABLE_10 at
	 * index 0.
	 */
	public static final int[] STYLEABLE_124 = {
	    16843161
	};
	public static final int[] STYLEABLE_125 = {
	    2130969012
	};
	public static final int[] STYLEABLE_126 = {
	    16843044, 16843045, 16843074, 2130969751, 2130969778, 2130969827, 2130969828, 2130969832, 2130969944, 2130969945, 2130969946, 2130969987, 2130969997, 2130969998
	};
	public static final int[] STYLEABLE_127 = {
	    2130970015
	};
	public static final int[] STYLEABLE_128 = {
	    16842754, 16842994, 16843087
	};
	public static final int[] STYLEABLE_129 = {
	    2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847, 2130969848, 2130969849, 2130969850, 2130969851, 2130969852, 2130969853, 2130969854, 2130969855, 2130969856, 2130969858, 2130969859, 2130969861, 2130969862, 2130969863
	};
	public static final int[] STYLEABLE_130 = {
	    16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969180, 2130969189, 2130969869, 2130969924
	};
	/**
	 * A single entry, so any index constant other than 0 throws when applied here.
	 */
	public static final int[] STYLEABLE_131 = {
	    2130969919
	};
	public static final int[] STYLEABLE_132 = {
	    16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969102, 2130969103, 2130969106, 2130969205, 2130969206, 2130969207, 2130969208, 2130969214, 2130969215, 2130969216, 2130969217, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969632, 2130969633, 2130969634, 2130969653, 2130969654, 2130969655, 2130969725, 2130969733, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969792, 2130969793, 2130969820, 2130969821, 2130969822
	};
	public static final int[] STYLEABLE_133 = {
	    16842804, 2130969089, 2130969090
	};
	public static final int[] STYLEABLE_134 = {
	    16842927, 16843072, 2130968727, 2130968867, 2130968868, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130969410, 2130969412, 2130969492, 2130969517, 2130969580, 2130969581, 2130969640, 2130969815, 2130969817, 2130969818, 2130969959, 2130969963, 2130969964, 2130969965, 2130969966, 2130969967, 2130969968, 2130969970, 2130969971
	};
	public static final int[] STYLEABLE_135 = {
	    16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968665
	};
	public static final int[] STYLEABLE_136 = {
	    16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969999
	};
	public static final int[] STYLEABLE_137 = {
	    16842960, 2130968655, 2130968946, 2130968947, 2130969067, 2130969299, 2130969570, 2130969622, 2130969786, 2130970000, 2130970002
	};
	/**
	 * Five entries, indexes 0 to 4. The first, 2130968950, is the value that sits at index 1 of
	 * STYLEABLE_122.
	 */
	public static final int[] STYLEABLE_138 = {
	    2130968950, 2130969690, 2130969691, 2130969692, 2130969693
	};
	public static final int[] STYLEABLE_139 = {
	    16842752, 16842970, 2130969607, 2130969610, 2130969934
	};
	public static final int[] STYLEABLE_140 = {
	    16842964, 2130968665, 2130968666
	};
	/**
	 * A single entry, 16842948. It is also index 0 of STYLEABLE_38, STYLEABLE_39, STYLEABLE_41,
	 * STYLEABLE_66 and STYLEABLE_110.
	 */
	public static final int[] STYLEABLE_141 = {
	    16842948
	};
	/**
	 * Three entries, indexes 0 to 2. 16842994 is at index 1 here, at index 0 of STYLEABLE_7 and at
	 * index 1 of STYLEABLE_128.
	 */
	public static final int[] STYLEABLE_142 = {
	    16842960, 16842994, 16842995
	};
}
