package textreader

import android.app.Dialog
import android.view.View
import androidx.cardview.widget.CardView
import app.dialog2.DialogKeyListener
import app.ui.sheet.BaseDialog
import app.ui.sheet.ClickHandler
import com.calrinor.client.R
import android.widget.TextView

/**
 * Диалоговое окно - текстовое окно
 *
 * @constructor Диалоговое окно - текстовое окно
 *
 * @param title - заголовок диалогового окна
 * @param text - текст диалогового окна
 * @param showCloseButton - признак отображения кнопки закрытия диалогового окна
 * (по умолчанию значение true)
 */
class TextReaderDialog(
	private var title: String = "",
	private var text: String = "",
	private var showCloseButton: Boolean = true
) : BaseDialog() {

	override fun setupDialog(dialog: Dialog, style: Int) {
		// root must be set here before any rootView() call below.
		root = View.inflate(context, R.layout.dialog_text_reader,null)

		dialog.apply {
			setContentView(rootView())

			rootView().findViewById<CardView>(R.id.cv_close)
				.setOnClickListener(View.OnClickListener {
					// The label selects the dialog fragment's dismiss(); inside apply an
					// unqualified call would resolve to the Dialog receiver.
					this@TextReaderDialog.dismiss()
				})

			rootView().findViewById<TextView>(R.id.tv_text).text = text
			rootView().findViewById<TextView>(R.id.tv_title).text = title
			// With the button hidden, the key listener set below is the remaining path that calls
			// dismiss().
			rootView().findViewById<CardView>(R.id.cv_close).visibility =
				if (showCloseButton) View.VISIBLE else View.GONE

			setOnKeyListener(DialogKeyListener(this@TextReaderDialog, 26))
		}
	}

	companion object {
		const val DEFAULT_VALUE = 0
	}
}
