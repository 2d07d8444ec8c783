package com.privovio.loginlibrary.module.usecase.password

/**
 * 檢查密碼強度的規則
 *
 * 條件:
 * 必須大於等於八個字元，必須包含大寫英文與小寫英文與數字，並且只能由英文、數字與底線組成
 *
 */
class PasswordStrengthRestrictionUseCase {

    companion object {

        /**
         * 密碼強度的正規化
         *
         * `.` 任何一個字元
         *
         * `*` 0或多個定義此文字在這段字串中
         *
         * `(?=)` 前面公式需要滿足後面的符號
         *
         * `.*[A-Z]` 字元裡面需要有一個大寫英文字母
         *
         * `.*[a-z]` 字元裡面需要有一個小寫英文字母
         *
         * `\d` 字元裡面需要有一個數字
         *
         * `\w` 為 [a-z A-Z 0-9] 三種文字的組合，也包含 _ (底線)
         *
         * ^...$ 這兩個符號表示開始與結尾的意思，\w{8,} 這個意思就是這字元至少要八個字以上
         *
         * \w{8,} 這裡表示字元至少要八個字元以上，並且組合為 數字或是英文或是底線 的密碼
         *
         */
        private val regex = Regex("^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)\\w{8,}$")
    }

    /**
     * The whole string must match. Here \w is [A-Za-z0-9_], so "Abcdefg_1" passes. "Abcdef1" fails
     * at seven characters, and "Abcdefg1!" fails on '!'.
     */
    operator fun invoke(password: String): Boolean {
        return password.matches(regex)
    }
}
