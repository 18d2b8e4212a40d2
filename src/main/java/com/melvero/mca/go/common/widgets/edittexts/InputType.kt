package com.melvero.mca.go.common.widgets.edittexts

/**
 * The [PayTVTextInputLayout] input types. Different types declare some behaviors of the component.
 *
 * @property type Edit text input type value.
 *
 * @see fromType
 */
sealed class InputType(private val type: Int) {
    /**
     * Give access to all the input types.
     *
     * @param type Input type value to be obtained.
     *
     * @return Corresponding input type, [Plain] for unknown values.
     *
     * @see InputType
     */
    companion object {
        /**
         * These numbers must match the values of the XML type attribute; for example, 3 gives
         * Password. Any value outside 0 to 5 falls back to Plain instead of failing.
         */
        fun fromType(type: Int): InputType {
            return when (type) {
                0 -> Plain
                1 -> Pin
                2 -> Email
                3 -> Password
                4 -> Phone
                5 -> Name
                else -> Plain
            }
        }
    }

    /**
     * Plain text type.
     *
     * @property type Plain input type value, the default type.
     */
    object Plain : InputType(0)

    /**
     * Pin number type.
     *
     * @property type Pin input type value.
     */
    object Pin : InputType(1)

    /**
     * Email text type.
     *
     * @property type Email input type value.
     */
    object Email : InputType(2)

    /**
     * Password text type.
     *
     * @property type Password input type value.
     */
    object Password : InputType(3)

    /**
     * Phone number text type.
     *
     * @property type Phone input type value.
     */
    object Phone : InputType(4)

    /**
     * Name text type.
     *
     * @property type Name input type value.
     */
    object Name : InputType(5)
}
