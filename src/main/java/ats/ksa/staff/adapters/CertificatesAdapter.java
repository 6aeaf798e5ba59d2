/*
 * Shows certificate entries, one row per entry, with three text fields taken from each
 * Certificate. RecyclerView inflates row_certificate for each row, binds the entry at each
 * position and takes the count from the list passed to the constructor. That list is kept by
 * reference and must be non-null.
 */
package ats.ksa.staff.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.views.TextViewCustom;
import ats.ksa.staff.R;
import ats.ksa.staff.entities.staff.Certificate;

import java.util.List;

public class CertificatesAdapter extends RecyclerView.Adapter<CertificatesAdapter.ViewHolder> {

    private List<Certificate> certificates;
    private Context context;

    public CertificatesAdapter(Context context, List<Certificate> certificates) {
        this.certificates = certificates;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return certificates.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_certificate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {

            Certificate certificate = this.certificates.get(position);
            // The view named for the description receives the organization name, while the degree
            // view receives the certificate description. The layout ids, not the entity field
            // names, decide where each value appears.
            holder.tvCertificateDesc.setText(certificate.getOrganization_name());
            holder.tvCertificateDegree.setText(certificate.getCertificate_desc());
            holder.tvCertificateDate.setText(certificate.getCertificate_date());

        } catch (Exception ex) {
            Log.d("", "");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View rowView;
        TextViewCustom tvCertificateDesc, tvCertificateDegree, tvCertificateDate;

        /**
         * Each row's three views are found once here and reused for every entry later bound to
         * that row.
         */
        public ViewHolder(View view) {
            super(view);
            rowView = view;

            tvCertificateDesc = rowView.findViewById(R.id.tvCertificateDesc);
            tvCertificateDegree = rowView.findViewById(R.id.tvCertificateDegree);
            tvCertificateDate = rowView.findViewById(R.id.tvCertificateDate);
        }
    }
}
