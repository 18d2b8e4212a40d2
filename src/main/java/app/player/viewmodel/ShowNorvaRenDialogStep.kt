/*
 * Asks the view model to show the NorvaRen dialog with showPinDialog set to true.
 */
package app.player.viewmodel

internal class ShowNorvaRenDialogStep(private val vm : PlayerViewModel) {

    suspend operator fun invoke() {
        vm.showNorvaRenDialog(
            showPinDialog = true
        )
    }
}
