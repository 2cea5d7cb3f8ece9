/*
 * RecyclerView adapter listing a series' sessions other than the primary one, each as a
 * LotSessionCallToAction row. populateIndexedSessions builds the rows from the session list at
 * construction and again on setSessions. It keeps each session's position in the full list so the
 * row can report it. seriesTitle is read at bind time, so a change shows only in rows bound
 * afterwards.
 */
package oreilly.queue.lots

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quadalor.queue.R

import oreilly.queue.data.entities.lots.LotSession
import oreilly.queue.logging.QueueLogger
import oreilly.queue.widget.LotSessionCallToAction

private class LotSessionCtaAdapter(sessions: List<LotSession>, primarySession: LotSession)
        : RecyclerView.Adapter<LotSessionCtaAdapter.CtaViewHolder>() {

    private val indexedSessions = ArrayList<IndexedLotSession>();
    var seriesTitle = ""


    class CtaViewHolder(val wrapper: View) : RecyclerView.ViewHolder(wrapper) {
        val lotSessionCallToAction: LotSessionCallToAction = wrapper.findViewById(R.id.lotSessionCta)
    }

    class IndexedLotSession(val index: Int, val session: LotSession)

    init {
        populateIndexedSessions(sessions, primarySession)
    }

    private fun populateIndexedSessions(sessions: List<LotSession>, primarySession: LotSession) {
        indexedSessions.clear()
        // Example: sessions [A, B, C] with primary B give (0, A) and (2, C). The skip uses
        // equality, so every session equal to primary is left out.
        var i = 0
        for (someSession in sessions) {
            val j = i
            i++
            if (someSession == primarySession) continue
            indexedSessions.add(IndexedLotSession(j, someSession))
        }
    }

    override fun getItemCount(): Int {
        QueueLogger.d("1975", "display sessions count = ${indexedSessions.size}")
        return indexedSessions.size
    }

    override fun onBindViewHolder(holder: CtaViewHolder, position: Int) {
        QueueLogger.d("1975", "bindViewHolder for position = $position")
        val indexedSession = indexedSessions[position]
        // Passes the index from the full session list, not the row position.
        holder.lotSessionCallToAction.setLotSession(indexedSession.session, indexedSession.index, seriesTitle, "", "viewRecordingButtonDetailViewOtherSessions")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CtaViewHolder {

        QueueLogger.d("1975", "createViewHolder of type viewType = $viewType")

        val baseLayout = LayoutInflater.from(parent.context).inflate(R.layout.row_lot_course_session_cta, parent, false)
        return CtaViewHolder(baseLayout)
    }

    fun setSessions(sessions: List<LotSession>, primarySession: LotSession) {
        populateIndexedSessions(sessions, primarySession)
        // Rebuilt from scratch, so all rows are redrawn.
        notifyDataSetChanged()
    }
}
