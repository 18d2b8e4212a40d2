package app.mytv3

import app.section2.SectionRepository

/**
 * The My TV sections as the My TV screens' scope binds them: the section repository's loads under the My TV name.
 */
interface MyTVRepository : SectionRepository
